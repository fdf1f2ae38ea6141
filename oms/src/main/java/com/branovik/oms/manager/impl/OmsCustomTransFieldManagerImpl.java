/*
 * Keeps mapping rows that link each source field of a business import template, or of a BO
 * definition, to an optional field of a custom template. There is one set of rows per pair of
 * source id and custom template id. getByTemplateId loads the rows for one pair.
 * initBusTransFields and initBoTransFields each compare those rows with the current source fields:
 * they delete rows whose source field is gone, blank mappings whose custom field no longer exists,
 * and insert rows for new source fields. For BO definitions, getBoCustomTransFields builds the
 * source rows by flattening the definition fetched through EipApiService.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.oms.dao.OmsCustomTransFieldDao;
import com.branovik.oms.manager.OmsBusTemplateFieldManager;
import com.branovik.oms.manager.OmsCustomTemplateFieldManager;
import com.branovik.oms.manager.OmsCustomTransFieldManager;
import com.branovik.oms.model.OmsBusTemplateField;
import com.branovik.oms.model.OmsCustomTemplateField;
import com.branovik.oms.model.OmsCustomTransField;
import com.branovik.oms.service.EipApiService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OmsCustomTransFieldManagerImpl extends BaseManagerImpl<OmsCustomTransFieldDao, OmsCustomTransField> implements OmsCustomTransFieldManager {

    @Resource
    OmsBusTemplateFieldManager omsBusTemplateFieldManager;
    @Resource
    OmsCustomTemplateFieldManager omsCustomTemplateFieldManager;
    /**
     * Supplies the BO definitions that getBoCustomTransFields flattens.
     */
    @Resource
    EipApiService eipApiService;

    @Override
    public OmsCustomTransField getDetail(String id) {
        return super.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(OmsCustomTransField omsCustomTransField) {
        super.saveOrUpdate(omsCustomTransField);
    }

    @Override
    public List<OmsCustomTransField> getByTemplateId(String busTemplateId, String customTemplateId) {
        // Both ids must match. For BO mappings the BO definition id is stored in the busTemplateId
        // column, so initBoTransFields reuses this same query.
        return list(new LambdaQueryWrapper<OmsCustomTransField>().eq(OmsCustomTransField::getBusTemplateId, busTemplateId)
                                                                 .eq(OmsCustomTransField::getCustomTemplateId, customTemplateId));
    }

    @Override
    @Transactional
    public void initBusTransFields(String busTemplateId, String customTemplateId) {
        // Current mapping rows, compared by busFieldId against the bus template's fields.
        List<OmsCustomTransField> oldFields = getByTemplateId(busTemplateId, customTemplateId);
        List<OmsBusTemplateField> busFields = omsBusTemplateFieldManager.getByTemplateId(busTemplateId);
        // Sync runs only when the bus template has fields. With an empty field list the method
        // returns and leaves every existing row untouched.
        if (BeanUtils.isNotEmpty(busFields)) {
            List<OmsCustomTransField> addCustomTransFields = new ArrayList<>();
            List<OmsCustomTransField> updateCustomTransFields = new ArrayList<>();
            List<String> removeIds = new ArrayList<>();
            List<OmsBusTemplateField> addBusFields = new ArrayList<>();
            if (BeanUtils.isNotEmpty(oldFields)) {
                Set<String> oldCustomFieldIds = new HashSet<>();
                // Holds the ids of fields still present in the custom template, and a mapping
                // pointing outside this set counts as stale. If the custom template has no fields
                // the set stays empty, so every non-empty mapping is cleared.
                List<OmsCustomTemplateField> customFields = omsCustomTemplateFieldManager.getByTemplateId(customTemplateId);
                if (BeanUtils.isNotEmpty(customFields)) {
                    oldCustomFieldIds = customFields.stream().map(OmsCustomTemplateField::getId).collect(Collectors.toSet());
                }
                // Keyed by bus field id; Collectors.toMap throws IllegalStateException if two bus
                // fields share an id.
                Map<String, OmsBusTemplateField> busFieldsMap = busFields.stream().collect(Collectors.toMap(OmsBusTemplateField::getId, o -> o));
                for (OmsCustomTransField oldField : oldFields) {
                    // Example: old rows exist for bus fields A and B, and the current bus fields
                    // are B and C. Row A is removed here, B is kept (possibly blanked), and C is
                    // queued for insert below.
                    if (!busFieldsMap.containsKey(oldField.getBusFieldId())) {
                        removeIds.add(oldField.getId());
                    } else {
                        if (StringUtil.isNotEmpty(oldField.getCustomFieldId()) && !oldCustomFieldIds.contains(oldField.getCustomFieldId())) {
                            // The row for the bus field stays, but its link to the vanished custom
                            // field is dropped.
                            oldField.setCustomFieldId("");
                            oldField.setCustomFieldName("");
                            updateCustomTransFields.add(oldField);
                        }
                    }
                }
                Set<String> oldBusFieldIds = oldFields.stream().map(OmsCustomTransField::getBusFieldId).collect(Collectors.toSet());
                for (OmsBusTemplateField busField : busFields) {
                    if (!oldBusFieldIds.contains(busField.getId())) {
                        addBusFields.add(busField);
                    }
                }
            } else {
                // With no existing rows, every bus field gets a new row.
                addBusFields = busFields;
            }
            for (OmsBusTemplateField busField : addBusFields) {
                OmsCustomTransField customTransField = new OmsCustomTransField();
                customTransField.setBusTemplateId(busTemplateId);
                customTransField.setCustomTemplateId(customTemplateId);
                customTransField.setBusFieldId(busField.getId());
                // New rows copy the bus field's name and description and start with no custom
                // field mapping.
                customTransField.setBusFieldName(busField.getTemplateField());
                customTransField.setDesc(busField.getDesc());
                addCustomTransFields.add(customTransField);
            }
            // Each batch call is skipped when its list is empty, and all three run inside this
            // method's transaction.
            if (BeanUtils.isNotEmpty(addCustomTransFields)) {
                saveBatch(addCustomTransFields);
            }
            if (BeanUtils.isNotEmpty(updateCustomTransFields)) {
                updateBatchById(updateCustomTransFields);
            }
            if (BeanUtils.isNotEmpty(removeIds)) {
                removeByIds(removeIds);
            }
        }
    }

    @Override
    @Transactional
    public void initBoTransFields(String boDefId, String customTemplateId) {
        List<OmsCustomTransField> oldFields = getByTemplateId(boDefId, customTemplateId);
        // Built fresh from the BO definition on every call; these unsaved objects are themselves
        // the insert candidates.
        List<OmsCustomTransField> boFields = getBoCustomTransFields(boDefId, customTemplateId);

        // An unknown BO definition, or one without attributes, yields an empty list, so nothing is
        // changed.
        if (BeanUtils.isNotEmpty(boFields)) {
            List<OmsCustomTransField> updateCustomTransFields = new ArrayList<>();
            List<String> removeIds = new ArrayList<>();
            List<OmsCustomTransField> addBusFields = new ArrayList<>();
            if (BeanUtils.isNotEmpty(oldFields)) {
                Set<String> oldCustomFieldIds = new HashSet<>();
                List<OmsCustomTemplateField> customFields = omsCustomTemplateFieldManager.getByTemplateId(customTemplateId);
                if (BeanUtils.isNotEmpty(customFields)) {
                    oldCustomFieldIds = customFields.stream().map(OmsCustomTemplateField::getId).collect(Collectors.toSet());
                }
                // Keyed by BO attribute id. toMap throws IllegalStateException if the main entity
                // and the child entities together contain a duplicate attribute id.
                Map<String, OmsCustomTransField> busFieldsMap = boFields.stream().collect(Collectors.toMap(OmsCustomTransField::getBusFieldId, o -> o));
                for (OmsCustomTransField oldField : oldFields) {
                    if (!busFieldsMap.containsKey(oldField.getBusFieldId())) {
                        removeIds.add(oldField.getId());
                    } else {
                        // Same stale-mapping rule as for bus templates: the row is kept but its
                        // custom field id and name are blanked.
                        if (StringUtil.isNotEmpty(oldField.getCustomFieldId()) && !oldCustomFieldIds.contains(oldField.getCustomFieldId())) {
                            oldField.setCustomFieldId("");
                            oldField.setCustomFieldName("");
                            updateCustomTransFields.add(oldField);
                        }
                    }
                }
                Set<String> oldBusFieldIds = oldFields.stream().map(OmsCustomTransField::getBusFieldId).collect(Collectors.toSet());
                for (OmsCustomTransField busField : boFields) {
                    if (!oldBusFieldIds.contains(busField.getBusFieldId())) {
                        addBusFields.add(busField);
                    }
                }
            } else {
                // The candidates are saved exactly as built, so rows for child attributes carry
                // their parent entity id and name.
                addBusFields = boFields;
            }

            if (BeanUtils.isNotEmpty(addBusFields)) {
                saveBatch(addBusFields);
            }
            if (BeanUtils.isNotEmpty(updateCustomTransFields)) {
                updateBatchById(updateCustomTransFields);
            }
            if (BeanUtils.isNotEmpty(removeIds)) {
                removeByIds(removeIds);
            }
        }
    }

    /**
     * Flattens the BO definition into unsaved mapping rows. The main entity's attributes come
     * first, with no parent set. Then come each child entity's attributes, with parentFieldId and
     * parentFieldName taken from that child. busFieldId is the attribute id, busFieldName is its
     * description, and desc starts empty.
     */
    private List<OmsCustomTransField> getBoCustomTransFields(String boDefId, String customTemplateId) {
        List<OmsCustomTransField> fields = new ArrayList<>();
        BoDef boDefDetail = eipApiService.getBoDefDetail(boDefId);
        if (BeanUtils.isNotEmpty(boDefDetail)) {
            BoEnt boEnt = boDefDetail.getBoEnt();
            List<BoAttribute> boAttrList = boEnt.getBoAttrList();
            if (BeanUtils.isNotEmpty(boAttrList)) {
                for (BoAttribute boAttribute : boAttrList) {
                    OmsCustomTransField field = new OmsCustomTransField();
                    field.setBusTemplateId(boDefId);
                    field.setCustomTemplateId(customTemplateId);
                    field.setBusFieldId(boAttribute.getId());
                    field.setBusFieldName(boAttribute.getDesc());
                    field.setDesc("");
                    fields.add(field);
                }
            }
            // Child entities are read even when the main entity has no attributes.
            List<BoEnt> children = boEnt.getChildEntList();
            if (BeanUtils.isNotEmpty(children)) {
                for (BoEnt child : children) {
                    List<BoAttribute> childBoAttrList = child.getBoAttrList();
                    if (BeanUtils.isNotEmpty(childBoAttrList)) {
                        for (BoAttribute boAttribute : childBoAttrList) {
                            OmsCustomTransField field = new OmsCustomTransField();
                            field.setBusTemplateId(boDefId);
                            field.setCustomTemplateId(customTemplateId);
                            field.setParentFieldId(child.getId());
                            field.setParentFieldName(child.getDesc());
                            field.setBusFieldId(boAttribute.getId());
                            field.setBusFieldName(boAttribute.getDesc());
                            field.setDesc("");
                            fields.add(field);
                        }
                    }
                }
            }
        }
        return fields;
    }

}
