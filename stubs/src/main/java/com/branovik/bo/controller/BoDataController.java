/*
 * Stand-in for platform code (com.branovik.bo): the BO data endpoint saveBo. A row posted for a BO
 * alias is accepted when each key is an attribute name of the BO's main entity, or sub_<child name>
 * with rows keyed by that child's attribute names; accepted rows are kept in memory.
 */
package com.branovik.bo.controller;

import com.branovik.base.model.CommonResult;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.manager.BoDefManager;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

@RestController
@RequestMapping("/bo/def/v1/")
public class BoDataController {

    @Resource
    BoDefManager boDefManager;

    /** 别名 → 已保存的数据行 */
    private final Map<String, List<Map<String, Object>>> savedRows = new ConcurrentHashMap<>();

    @PostMapping("saveBo/{alias}")
    public CommonResult<String> saveBo(@PathVariable String alias, @RequestBody Map<String, Object> data) {
        BoDef boDef = boDefManager.getByAlias(alias);
        if (boDef == null || boDef.getBoEnt() == null) {
            return CommonResult.error("BO定义【" + alias + "】不存在");
        }
        String wrongKey = wrongKey(boDef.getBoEnt(), data);
        if (wrongKey != null) {
            return CommonResult.error("【" + wrongKey + "】不是BO【" + alias + "】的属性");
        }
        savedRows.computeIfAbsent(alias, k -> new ArrayList<>()).add(data);
        return CommonResult.ok().message("保存成功");
    }

    /**
     * 第一个不属于该实体的键；子表 sub_<子实体名> 的每行按子实体属性检查。都合法时返回 null。
     */
    @SuppressWarnings("unchecked")
    private String wrongKey(BoEnt ent, Map<String, Object> data) {
        List<String> names = ent.getBoAttrList().stream().map(BoAttribute::getName).collect(Collectors.toList());
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            BoEnt child = ent.getChildEntList().stream().filter(c -> key.equals("sub_" + c.getName())).findFirst().orElse(null);
            if (child == null && !names.contains(key)) {
                return key;
            }
            if (child != null) {
                if (!(entry.getValue() instanceof List)) {
                    return key;
                }
                for (Object row : (List<?>) entry.getValue()) {
                    String wrong = row instanceof Map ? wrongKey(child, (Map<String, Object>) row) : key;
                    if (wrong != null) {
                        return wrong;
                    }
                }
            }
        }
        return null;
    }
}
