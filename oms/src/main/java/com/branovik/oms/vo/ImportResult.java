/*
 * Wraps the outcome of an import as a success flag, a message, an HTTP-style status code and a
 * payload of type E. Static factories and constructors fill those four fields in different ways.
 * The ones taking a ResponseErrorEnums copy its message and HTTP code and set success to false
 * whenever its code is not the string "200", while the boolean and message constructors always
 * leave the code at 200. message and value return the same instance, so a result can be built up
 * in one chained expression.
 */
package com.branovik.oms.vo;

import com.branovik.base.enums.ResponseErrorEnums;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 导入的通用返回结果
 */
@ApiModel("导入通用返回结果")
public class ImportResult<E> implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 	true：操作成功   false：操作失败
	 */
	@ApiModelProperty(name = "success", notes = "状态 true：操作成功  false：操作失败")
	Boolean success;
	/**
	 * 	提示信息
	 */
	@ApiModelProperty(name = "msg", notes = "提示信息")
	String msg;
	
	/**
	 * 返回的数据，支持泛型
	 */
	@ApiModelProperty(name = "data", notes = "返回的数据")
	E data;


	/**
	 * Kept apart from success, so a result's flag and code can disagree: error(String) reports
	 * success false while the code stays 200.
	 */
	@ApiModelProperty(value = "标准的http状态码：200, 400, 401, 500等")
	private Integer code;

	/**
	 * 成功结果
	 * @param <E>
	 * @return
	 */
	public static <E> ImportResult<E> ok(){
		return new ImportResult<>(ResponseErrorEnums.SUCCESS_OPTION);
	}

	/**
	 * 成功封装
	 * @param e
	 * @return
	 */
	public static <E> ImportResult<E> success(E e){
		// The no-argument constructor already sets success to true and the code to 200; the next
		// lines set success again and take the code from SUCCESS_OPTION's HTTP code, which
		// replaces 200 if the enum holds another value.
		ImportResult<E> cr=new ImportResult<>();
		cr.setSuccess(true);
		cr.setData(e);
		cr.setCode(ResponseErrorEnums.SUCCESS_OPTION.getHttpCode());
		return cr;
	}

	/**
	 * For example, error("bad row") gives success false, msg "bad row", data null and code 200,
	 * because the three-argument constructor never changes the code.
	 */
	public static <E> ImportResult<E> error(String message){
		return new ImportResult<>(false,message,null);
	}
	/**
	 * 异常结果
	 * @param <E>
	 * @return
	 */
	public static <E> ImportResult<E> error(){
		return new ImportResult<>(ResponseErrorEnums.SYSTEM_ERROR);
	}
	
	/**
	 * 结果
	 * @param <E>
	 * @param res
	 * @return
	 */
	public static <E> ImportResult<E> result(ResponseErrorEnums res){
		return new ImportResult<>(res);
	}
	
	/**
	 * 结果
	 * @param <E>
	 * @param res
	 * @param message
	 * @return
	 */
	public static <E> ImportResult<E> result(ResponseErrorEnums res,String message){
		// The constructor writes the enum's message first, and the caller's message then replaces
		// it; success and code still come from the enum.
		ImportResult<E> cr=new ImportResult<>(res);
		cr.setMsg(message);
		return cr;
	}
	
	/**
	 * 设置提示信息
	 * @param message
	 * @return
	 */
	public ImportResult<E> message(String message) {
		// Changes this instance in place and returns it, so calls can chain without creating a new
		// result.
		this.setMsg(message);
		return this;
	}
	
	/**
	 * 返回结果
	 * @param val
	 * @return
	 */
	public ImportResult<E> value(E val) {
		this.setData(val);
		return this;
	}
	
	/**
	 * 构造
	 */
	public ImportResult(){
		this.success = true;
		this.code=200;
	}
	
	/**
	 * 使用提示信息构造
	 * @param message
	 */
	public ImportResult(String message){
		this(true, message, null);
	}
	
	/**
	 * 使用布尔值和提示信息构造
	 * @param state
	 * @param message
	 */
	public ImportResult(boolean state,String message){
		this(state, message, null);
	}

	/**
	 * 使用布尔值、提示信息，返回值构造
	 * @param state
	 * @param message
	 * @param value
	 */
	public ImportResult(boolean state,String message,E value){
		this.success=state;
		this.code=200;
		this.msg=message;
		this.data=value;
	}
	
	/**
	 * 使用异常枚举对象构造
	 * @param error
	 */
	public ImportResult(ResponseErrorEnums error){
		// Defaults are written first and then replaced: success turns false for any enum code
		// other than "200", and the code is overwritten by the enum's HTTP code, so the 200 set
		// here never survives; a null argument makes getCode throw a NullPointerException.
		this.success = true;
		this.code=200;
		if(!error.getCode().equals("200")){
			this.success = false;
		}
		this.msg = error.getMessage();
		this.code = error.getHttpCode();
	}
	
	/**
	 * 使用异常枚举对象和值构造
	 * @param error
	 * @param value
	 */
	public ImportResult(ResponseErrorEnums error,E value){
		// Uses the same derivation as the single-argument enum constructor, and stores the payload
		// afterwards.
		this.success = true;
		this.code=200;
		if(!error.getCode().equals("200")){
			this.success = false;
		}
		this.msg = error.getMessage();
		this.code = error.getHttpCode();
		this.data=value;
	}
	
	
	public Boolean getSuccess() {
		return success;
	}
	public void setSuccess(Boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public E getData() {
		return data;
	}
	public void setData(E data) {
		this.data = data;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}
}
