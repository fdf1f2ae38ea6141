/*
 * Spring service for custom template field rows, stored through OmsCustomTemplateFieldDao with the
 * inherited BaseManagerImpl operations. Rows are keyed by templateId and then by parentField, and
 * a null parentField marks the main fields. Pruning in deleteByTemplateId therefore acts on one
 * parent group at a time, while getByTemplateId returns all groups together.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.oms.dao.OmsCustomTemplateFieldDao;
import com.branovik.oms.manager.OmsCustomTemplateFieldManager;
import com.branovik.oms.model.OmsCustomTemplateField;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 自定义模板字段配置 接口实现类.
 */
@Service
public class OmsCustomTemplateFieldManagerImpl extends BaseManagerImpl<OmsCustomTemplateFieldDao, OmsCustomTemplateField> implements OmsCustomTemplateFieldManager{

	/**
     * 获取 明细
     */
    @Override
	public OmsCustomTemplateField getDetail(String id)
    {
        return get(id);
    }

	@Transactional
	@Override
	public void createOrUpdate(OmsCustomTemplateField omsCustomTemplateField) {
		saveOrUpdate(omsCustomTemplateField);
	}

	@Override
	public void deleteByTemplateId(String templateId, List<String> newFields, String parentField) {
		// A null or empty list cannot form a NOT IN clause, so every field under this parent is
		// removed. A null parentField stands for the main fields, whose column is null.
		if(BeanUtils.isEmpty(newFields)){
			// Rows of the same template under other parent groups are left untouched.
			remove(new LambdaUpdateWrapper<OmsCustomTemplateField>()
					.eq(OmsCustomTemplateField::getTemplateId,templateId)
					.eq(parentField != null,OmsCustomTemplateField::getParentField,parentField).isNull(parentField == null,OmsCustomTemplateField::getParentField)
			);
		}else {
			// Example: templateId T, parentField P and newFields [x, y] delete the rows of T under
			// P whose templateField is neither x nor y. The condition-flag overloads add either eq
			// or isNull, never both, because an SQL equality against null matches no row.
			remove(new LambdaUpdateWrapper<OmsCustomTemplateField>()
					.eq(OmsCustomTemplateField::getTemplateId,templateId)
					.notIn(OmsCustomTemplateField::getTemplateField, newFields)
					.eq(parentField != null,OmsCustomTemplateField::getParentField,parentField).isNull(parentField == null,OmsCustomTemplateField::getParentField)
			);
		}
	}

	@Override
	public void saveBatch(List<OmsCustomTemplateField> fields) {
		// Upserts through the inherited saveOrUpdateBatch, and each row's own parentField decides
		// which group it lands in.
		super.saveOrUpdateBatch(fields);
	}

	@Override
	public List<OmsCustomTemplateField> getByTemplateId(String templateId) {
		// Returns the rows of every parent group, main fields included, so a caller that needs one
		// group must filter by parentField.
		return list(new LambdaQueryWrapper<OmsCustomTemplateField>().eq(OmsCustomTemplateField::getTemplateId,templateId));
	}

}
