package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.oms.model.OmsBillingData;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 账单数据 接口类.
 */
public interface OmsBillingDataManager extends BaseManager<OmsBillingData> {

	/**
	 * 导入账单数据
	 * @param fileMap
	 * @param type
	 * @return
	 * @throws IOException
	 */
	Map<String, Object> importData(Map<String, MultipartFile> fileMap, String type) throws IOException;

	/**
	 * 导出
	 * @param response
	 * @param dataList
	 */
	void downloadRes(HttpServletResponse response, List<OmsBillingData> dataList, String type, String fileId) throws Exception;

	/**
	 * 审核&回写
	 * @param dataList
	 * @return
	 */
    CommonResult saveRes(List<OmsBillingData> dataList, String type,String fileId,String outFile) throws Exception;
}
