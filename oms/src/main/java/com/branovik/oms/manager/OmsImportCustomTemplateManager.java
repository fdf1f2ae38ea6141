package com.branovik.oms.manager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.oms.model.OmsImportCustomTemplate;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 导入模板-自定义 接口类.
 */
public interface OmsImportCustomTemplateManager extends BaseManager<OmsImportCustomTemplate> {
	/**
	 * 获取导入模板-自定义 明细信息.
	 * @param id 唯一标识
	 * @return omsImportCustomTemplate 实体对象
	 */
	public OmsImportCustomTemplate getDetail(String id);

	/**
	 * Saves new templates and updates ones that already exist; nothing is returned.
	 */
	void createOrUpdate(OmsImportCustomTemplate omsImportCustomTemplate);

	/**
	 * Looks a template up by key, not by id.
	 */
	OmsImportCustomTemplate getByKey(String key);

	/**
	 * Unlike createOrUpdate, this reports its outcome as a result.
	 */
	CommonResult<String> saveImportCustomTemplate(OmsImportCustomTemplate omsImportCustomTemplate);

    /**
     * authIds is passed to the dao query together with the filter's conditions, so results are
     * limited to those ids.
     */
    PageList<OmsImportCustomTemplate> queryImportList(QueryFilter queryFilter,List<String> authIds);

	/**
	 * 导入数据
	 * @param fileMap
	 * @param type
	 * @param templateId
	 * @return
	 * @throws IOException
	 */
	Map<String, Object> importData(Map<String, MultipartFile> fileMap, String type, String templateId) throws IOException;

	/**
	 * 下载功能
	 * @param response
	 * @param dataList
	 * @param type
	 * @param fileId  导入文件id
	 * @param templateId
	 * @throws Exception
	 */
	void downloadRes(HttpServletResponse response, List<Map<String, Object>> dataList, String type, String fileId, String templateId) throws Exception;

	/**
	 * 回写
	 * @param dataList
	 * @param type
	 * @param fileId
	 * @param outFile
	 * @param templateId
	 * @return
	 * @throws Exception
	 */
	CommonResult saveRes(List<Map<String, Object>> dataList, String type, String fileId, String outFile, String templateId) throws Exception;

	/**
	 * type "standard" means templateId is a standard template's id, any other type a custom
	 * template's; the checked rows come back in the result.
	 */
	CommonResult<List<ObjectNode>> dataVerify(List<ObjectNode> list, String type, String templateId) throws Exception;

	/**
	 * Reads a PDF against the given custom template and returns the recognised values as a map.
	 */
	CommonResult<Map<String, Object>> recognitionPdfToBo(MultipartFile file, String customTemplateId) throws IOException;
}
