package com.weldetra.www.master.mvp.base;

import java.util.List;

/**
 * 服务器返回的统一格式 {status, msg, data:[...]}
 */
public class HttpResultListBean<T> {
    private String status;
    private String msg;
    private List<T> data;

    public String getCode() {
        return status;
    }

    public List<T> getData() {
        return data;
    }
}
