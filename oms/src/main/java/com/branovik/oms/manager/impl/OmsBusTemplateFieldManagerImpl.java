/*
 * Spring service for a business template's field rows, stored through OmsBusTemplateFieldDao with
 * the inherited BaseManagerImpl operations. saveBatch upserts the current fields and
 * deleteByTemplateId drops the rows whose field name is no longer listed, so used together they
 * sync a template's fields.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.oms.dao.OmsBusTemplateFieldDao;
import com.branovik.oms.manager.OmsBusTemplateFieldManager;
import com.branovik.oms.model.OmsBusTemplateField;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务字段配置 接口实现类.
 */
@Service
public class OmsBusTemplateFieldManagerImpl extends BaseManagerImpl<OmsBusTemplateFieldDao, OmsBusTemplateField> implements OmsBusTemplateFieldManager{

	/**
     * 获取 明细
     */
    @Override
	public OmsBusTemplateField getDetail(String id)
    {
        return get(id);
    }

	@Transactional
	@Override
	public void createOrUpdate(OmsBusTemplateField omsBusTemplateField) {
		saveOrUpdate(omsBusTemplateField);
	}

	@Override
	public void deleteByTemplateId(String templateId, List<String> newFields) {
		// When BeanUtils.isEmpty reports the list empty, no NOT IN clause is built and every row
		// of the template is removed.
		if(BeanUtils.isEmpty(newFields)){
			remove(new LambdaUpdateWrapper<OmsBusTemplateField>()
					.eq(OmsBusTemplateField::getTemplateId,templateId)
			);
		}else {
			// Example: templateId T with newFields [a, b] deletes the rows of T whose
			// templateField is neither a nor b.
			remove(new LambdaUpdateWrapper<OmsBusTemplateField>()
					.eq(OmsBusTemplateField::getTemplateId,templateId)
					.notIn(OmsBusTemplateField::getTemplateField, newFields)
			);
		}
	}

	@Override
	public void saveBatch(List<OmsBusTemplateField> fields) {
		// Despite its name, this upserts through the inherited saveOrUpdateBatch instead of only
		// inserting.
		super.saveOrUpdateBatch(fields);
	}

	@Override
	public List<OmsBusTemplateField> getByTemplateId(String templateId) {
		// Returns every field row of the template, with no ordering applied.
		return list(new LambdaQueryWrapper<OmsBusTemplateField>().eq(OmsBusTemplateField::getTemplateId,templateId));
	}

}
