/*
 * Serves a paged query of order import templates to an outside business system, limited to the
 * templates tied to that system's code. query asks getTemplateIds for the allowed ids, which asks
 * getSystemCode to read the code from the JWT in the current request's header. The bus-template
 * manager maps that code to template ids, and the custom-template manager runs the page query
 * against them.
 */
package com.branovik.oms.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.jwt.JwtTokenHandler;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.manager.OmsImportBusTemplateManager;
import com.branovik.oms.manager.OmsImportCustomTemplateManager;
import com.branovik.oms.model.OmsImportBusTemplate;
import com.branovik.oms.model.OmsImportCustomTemplate;

import io.jsonwebtoken.Claims;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/${openApi.prefix}/customTemplate/v1/")
@Api(tags = "对外提供订单导入模板接口")
@ApiGroup(group = "group_import")
@OpenApi(moduleName = "订单导入模块", function = "对外提供订单导入模板接口")
public class ImportCustomTemplateController {
    @Resource
    OmsImportCustomTemplateManager importCustomTemplateManager;
    @Resource
    OmsImportBusTemplateManager   importBusTemplateManager;
    @Autowired
    JwtTokenHandler               jwtTokenHandler;

    /**
     * Claim key looked up in the parsed token; its value is the system code.
     */
    private final String systemCode = "sysCode";

    /**
     * Header carrying the token; it falls back to Authorization when the property is unset.
     */
    @Value("${jwt.header:Authorization}")
    private String jwtHeader;

    @RequestMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果", httpMethod = "POST", notes = "获取当前业务系统有权限的模板数据")
    @OpenApi(description = "获取当前业务系统有权限的模板数据")
    public PageList<OmsImportCustomTemplate> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<OmsImportCustomTemplate> queryFilter){
        List<String> templateIds = getTemplateIds();
        // With no code or no linked templates the list is empty, so "-1" is added and the manager
        // never gets an empty id list.
        if (BeanUtils.isEmpty(templateIds)){templateIds.add("-1");}
        return importCustomTemplateManager.queryImportList(queryFilter,templateIds);
    }

    /**
     * 根据jwt的sysCode获取模板Id
     */
    private List<String> getTemplateIds(){
        List<String> templateIdList = new ArrayList<>();
        String systemCodeStr = getSystemCode();
        // A missing or empty sysCode claim yields an empty list rather than a lookup.
        if (StringUtil.isEmpty(systemCodeStr)){
            return templateIdList;
        }
        List<OmsImportBusTemplate> templates = importBusTemplateManager.getBySysCode(systemCodeStr);
        if (BeanUtils.isNotEmpty(templates)){
            // Each linked bus template contributes its own id as one allowed template id.
            templateIdList = templates.stream().map(OmsImportBusTemplate::getId).collect(Collectors.toList());
        }
        return templateIdList;
    }

    private String getSystemCode(){
        HttpServletRequest request = HttpUtil.getRequest();
        String requestHeader = request.getHeader(jwtHeader);
        // The header must be present and start with a seven-character scheme prefix; for "Bearer
        // abc" the token parsed is "abc".
        String authToken = requestHeader.substring(7);
        Claims claims = jwtTokenHandler.parseToken(authToken);
        // A token without the claim gives null, which getTemplateIds treats as no system code.
        if (claims.containsKey(systemCode)){
            return claims.get(systemCode).toString();
        }
        return null;
    }

}
