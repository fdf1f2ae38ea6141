/*
 * Lists the supported order form types as an enum of code, title and description, and publishes
 * the two parse handlers as Spring beans: a map keyed by each handler's type code for lookup, and
 * a list in fixed order.
 */
package com.branovik.oms.config;

import com.branovik.oms.OrderParse.OrderParseHandler;
import com.branovik.oms.OrderParse.impl.GAMCComponentsFormHandler;
import com.branovik.oms.OrderParse.impl.ProductTransportFormHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OrderParseConfig {

    @Resource
    ProductTransportFormHandler productTransportFormHandler;

    @Resource
    GAMCComponentsFormHandler gamcComponentsFormHandler;

    /**
     * Each constant's code must be unique, because it becomes a key in the handler map.
     */
    public enum OrderParseHandlerDict {
        //自定义订单类型
        PRODUCT_TRANSPORT_FORM("productTransportForm","产品车运输交接单","产品车运输交接单"),
        GAMC_COMPONENTS_FORM("GAMCComponentsForm","GAMC国产零部件订单","GAMC国产零部件订单");

        //类型:用于区分该类型
        private final String code;
        //订单名称
        private final String title;
        //订单描述信息,由于接入侧文件是图片时会调用dify接口处理，该字段主要用于dify找到正确的文件格式
        private final String difyDescription ;

        OrderParseHandlerDict(String code, String title, String difyDescription) {
            this.code = code;
            this.title= title;
            this.difyDescription = difyDescription;
        }

        public String getCode(){
            return code;
        }
        public String getTitle(){
            return title;
        }
        public String getDifyDescription(){
            return difyDescription;
        }
    }


    /**
     * Keys come from each handler's getType, so two handlers reporting the same code would leave
     * only the later one in the map.
     */
    @Bean
    public Map<String, OrderParseHandler> orderParseHanderMap(){
        Map<String, OrderParseHandler> map = new HashMap<>();
        map.put(productTransportFormHandler.getType(),productTransportFormHandler);
        map.put(gamcComponentsFormHandler.getType(),gamcComponentsFormHandler);
        return map;
    }

    /**
     * The list keeps insertion order: the transport form handler first, then the components form
     * handler.
     */
    @Bean
    public List<OrderParseHandler> orderParseHanderList(){
        List<OrderParseHandler> list = new ArrayList<>();
        list.add(productTransportFormHandler);
        list.add(gamcComponentsFormHandler);
        return list;
    }
}
