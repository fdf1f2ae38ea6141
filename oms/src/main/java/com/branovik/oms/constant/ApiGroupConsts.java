package com.branovik.oms.constant;

/**
 * Interface fields are implicitly public, static and final constants.
 */
public interface ApiGroupConsts
{
	/**
	 * 运代费用录入 接口管理 分组
	 */
	public static final String GROUP_IMPORT = "group_import";
}
