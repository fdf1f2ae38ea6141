/*
 * MyBatis-Plus mapper for custom import templates. It inherits the standard CRUD methods and adds
 * one paged list query whose SQL is mapped outside this interface.
 */
package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.oms.model.OmsImportCustomTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 导入模板-自定义 Dao接口.
 */
public interface OmsImportCustomTemplateDao extends BaseMapper<OmsImportCustomTemplate> {

    /**
     * The wrapper is bound as ew, the name MyBatis-Plus mapper SQL uses to reach a wrapper's
     * conditions. authIds is bound under its own name, and the page object carries the page size
     * in and the records out.
     */
    IPage<OmsImportCustomTemplate> queryImportList(IPage<OmsImportCustomTemplate> page,
                                                   @Param("ew") Wrapper<OmsImportCustomTemplate> queryWrapper,
                                                   @Param("authIds") List<String> authIds);
}
