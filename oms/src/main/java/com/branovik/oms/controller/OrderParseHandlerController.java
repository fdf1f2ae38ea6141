/*
 * Picks an order parsing handler by the type in the path and runs it on an uploaded PDF, returning
 * whatever map that handler builds. A second endpoint lists the available handlers. Both endpoints
 * only read handler collections injected by Spring and keep no other state.
 */
package com.branovik.oms.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.oms.OrderParse.OrderParseHandler;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.server.ResponseStatusException;

/**
 * <p>
 * 订单解析器 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/order/parse")
@Api(tags = "订单解析器")
@ApiGroup(group = "group_import")
public class OrderParseHandlerController {

    /**
     * OrderParseConfig's bean of this name, keyed by each handler's type code, so the type path
     * segment must equal a handler's getType().
     */
    @Resource
    Map<String, OrderParseHandler> orderParseHanderMap;

    /**
     * Returned as is by handlerList, so each handler is serialized to JSON for the caller.
     */
    @Resource
    List<OrderParseHandler> orderParseHanderList;

    @GetMapping("/handlerList")
    public List<OrderParseHandler> handlerList() {
        return orderParseHanderList;
    }

    @PostMapping("/pdf/{type}")
    public Map<String, Object> parsePdf(MultipartHttpServletRequest request, @ApiParam(name = "type", value = "订单类型") @PathVariable String type) throws Exception {
        // An unknown type gives null here and is refused with 400.
        OrderParseHandler orderParseHandler = orderParseHanderMap.get(type);
        if (orderParseHandler == null) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "未知的订单类型:" + type);
        }
        // getFileMap is keyed by multipart part name, and only the part named "file" is used; when
        // no such part was sent, the handler receives null.
        Map<String, MultipartFile> multiFileMap = request.getFileMap();
        MultipartFile file = multiFileMap.get("file");
        return orderParseHandler.parsePdf(file);
    }


}
