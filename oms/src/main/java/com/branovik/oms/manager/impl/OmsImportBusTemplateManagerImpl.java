/*
 * Manages business import standard templates whose field list comes from an uploaded spreadsheet.
 * saveImportBusTemplate first checks whether the referenced file changed. If it did, it reads
 * field names from the file, syncs the stored template fields in initTemplateField, and re-runs
 * initBusTransFields for every custom template pointing at this bus template so their mapping rows
 * follow the new fields. Removing templates also removes their fields, and getBySysCode returns
 * only enabled templates of one system.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.oms.dao.OmsImportBusTemplateDao;
import com.branovik.oms.enums.StatusDict;
import com.branovik.oms.manager.OmsBusTemplateFieldManager;
import com.branovik.oms.manager.OmsCustomTransFieldManager;
import com.branovik.oms.manager.OmsImportBusTemplateManager;
import com.branovik.oms.manager.OmsImportCustomTemplateManager;
import com.branovik.oms.model.OmsBusTemplateField;
import com.branovik.oms.model.OmsImportBusTemplate;
import com.branovik.oms.model.OmsImportCustomTemplate;
import com.branovik.oms.utils.OmsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OmsImportBusTemplateManagerImpl extends BaseManagerImpl<OmsImportBusTemplateDao, OmsImportBusTemplate> implements OmsImportBusTemplateManager {

    @Resource
    PortalFeignService portalFeignService;
    @Resource
    OmsBusTemplateFieldManager omsBusTemplateFieldManager;
    @Resource
    OmsImportCustomTemplateManager omsImportCustomTemplateManager;
    @Resource
    OmsCustomTransFieldManager omsCustomTransFieldManager;

    @Override
    public OmsImportBusTemplate getDetail(String id) {
        return super.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(OmsImportBusTemplate omsImportBusTemplate) {
        super.saveOrUpdate(omsImportBusTemplate);
    }

    @Override
    public OmsImportBusTemplate getByKey(String key) {
        return getOne(new LambdaQueryWrapper<OmsImportBusTemplate>().eq(OmsImportBusTemplate::getKey, key));
    }

    @Override
    @Transactional
    public void removeByIds(String... ids) {
        super.removeByIds(ids);
        // Field rows are deleted by templateId in the same transaction, so no fields outlive a
        // removed template.
        omsBusTemplateFieldManager.remove(new LambdaQueryWrapper<OmsBusTemplateField>().in(OmsBusTemplateField::getTemplateId, ids));
    }

    @Override
    @Transactional
    public CommonResult<String> saveImportBusTemplate(OmsImportBusTemplate omsImportBusTemplate) {
        // The message is chosen from whether the id was empty before one is generated below.
        String msg = StringUtil.isEmpty(omsImportBusTemplate.getId()) ? "添加业务导入标准模板表成功" : "更新业务导入标准模板表成功";
        // Fields are rebuilt unless the stored template already references the same file id. New
        // templates, ids not found in the database, and stored templates without fileJson always
        // rebuild.
        boolean initTemplateField = true;
        String fileId = OmsUtil.parseFileJsonId(omsImportBusTemplate.getFileJson());
        if (StringUtil.isNotEmpty(omsImportBusTemplate.getId())) {
            OmsImportBusTemplate oldTemplate = this.getById(omsImportBusTemplate.getId());
            if (BeanUtils.isNotEmpty(oldTemplate) && StringUtil.isNotEmpty(oldTemplate.getFileJson())) {
                String oldFileId = OmsUtil.parseFileJsonId(oldTemplate.getFileJson());
                if (fileId.equals(oldFileId)) {
                    initTemplateField = false;
                }
            }
        }
        if (StringUtil.isEmpty(omsImportBusTemplate.getId())) {
            // The id is assigned before field syncing because template fields and mapping rows are
            // keyed by it, even though the template row itself is saved last.
            omsImportBusTemplate.setId(UniqueIdUtil.getSuid());
        }
        if (initTemplateField) {
            String extString = OmsUtil.getFileJsonFirstExtString(omsImportBusTemplate.getFileJson());
            initTemplateField(omsImportBusTemplate.getId(), fileId, extString);
            // 需要更新业务导入标准模板对应的标准模板字段模板
            List<OmsImportCustomTemplate> customTemplates = omsImportCustomTemplateManager
                    .list(new LambdaQueryWrapper<OmsImportCustomTemplate>().eq(OmsImportCustomTemplate::getBusTemplateId, omsImportBusTemplate.getId()));
            // Runs after initTemplateField so that initBusTransFields reads the refreshed field
            // list. Each custom template's mappings gain rows for added fields and lose rows for
            // removed ones.
            if (BeanUtils.isNotEmpty(customTemplates)) {
                for (OmsImportCustomTemplate customTemplate : customTemplates) {
                    omsCustomTransFieldManager.initBusTransFields(omsImportBusTemplate.getId(), customTemplate.getId());
                }
            }
        }
        // Saved after the dependent rows. All writes share the transaction, so a runtime exception
        // while reading the file or syncing rolls the whole save back.
        super.saveOrUpdate(omsImportBusTemplate);
        return CommonResult.ok().message(msg);
    }

    @Override
    public List<OmsImportBusTemplate> getBySysCode(String sysCode) {
        // Filters on the ENABLED status code, so disabled templates are never returned.
        return list(new LambdaQueryWrapper<OmsImportBusTemplate>().eq(OmsImportBusTemplate::getSysCode, sysCode).eq(OmsImportBusTemplate::getStatus, StatusDict.ENABLED.getCode()));
    }

    private void initTemplateField(String templateId, String fileId, String extString) {
        // Downloads the file through the portal service and reads field names from it; these names
        // drive both the pruning and the insertion below.
        byte[] fileBytesById = portalFeignService.getFileBytesById(fileId);
        List<String> fileFields = OmsUtil.readExcel(fileBytesById, extString, 0);
        // Passes the current file names to deleteByTemplateId; the fields that remain are then
        // reloaded to decide which names are new.
        omsBusTemplateFieldManager.deleteByTemplateId(templateId, fileFields);

        Set<String> dbFieldSet = new HashSet<>();
        List<OmsBusTemplateField> dbList = omsBusTemplateFieldManager.list(new LambdaQueryWrapper<OmsBusTemplateField>().eq(OmsBusTemplateField::getTemplateId, templateId));
        if (BeanUtils.isNotEmpty(dbList)) {
            dbFieldSet = dbList.stream().map(OmsBusTemplateField::getTemplateField).collect(Collectors.toSet());
        }

        List<OmsBusTemplateField> fields = new ArrayList<>();
        for (int i = 0; i < fileFields.size(); i++) {
            String fieldName = fileFields.get(i);
            // A file name counts as existing if it matches a stored name either as read or with
            // the superscript cubic metre replaced. For example, header "Vol(m³)" is skipped when
            // "Vol(m3)" is stored. New rows keep the name as read.
            fieldName = fieldName.replace("m³", "m3").replace("M³", "M3");
            if (!dbFieldSet.contains(fieldName) && !dbFieldSet.contains(fileFields.get(i))) {
                OmsBusTemplateField field = new OmsBusTemplateField();
                field.setTemplateId(templateId);
                field.setTemplateField(fileFields.get(i));
                field.setDesc("");
                fields.add(field);
            }
        }
        // Writes only names not already stored; the list may be empty.
        omsBusTemplateFieldManager.saveOrUpdateBatch(fields);
    }
}
