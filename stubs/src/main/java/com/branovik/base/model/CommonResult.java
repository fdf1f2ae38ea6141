/*
 * Stand-in for platform code (com.branovik.base): the common answer of the platform's REST
 * endpoints, written from its callers in this repository.
 */
package com.branovik.base.model;

import java.io.Serializable;

public class CommonResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean state;
    private String message;
    private T value;

    public CommonResult() {
    }

    public CommonResult(boolean state, String message) {
        this(state, message, null);
    }

    public CommonResult(boolean state, String message, T value) {
        this.state = state;
        this.message = message;
        this.value = value;
    }

    @SuppressWarnings("rawtypes")
    public static CommonResult ok() {
        return new CommonResult<>(true, "操作成功");
    }

    @SuppressWarnings("rawtypes")
    public static CommonResult error() {
        return new CommonResult<>(false, "操作失败");
    }

    @SuppressWarnings("rawtypes")
    public static CommonResult error(String message) {
        return new CommonResult<>(false, message);
    }

    public CommonResult<T> message(String message) {
        this.message = message;
        return this;
    }

    public CommonResult<T> value(T value) {
        this.value = value;
        return this;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
