package com.weldetra.www.master.mvp.base;

/**
 * 服务器返回的统一格式 {status, msg, data}
 */
public class HttpResultBean<T> {
    private String status;
    private String msg;
    private T data;

    public String getCode() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
