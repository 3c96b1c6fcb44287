// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): whether a query succeeded, and why not.
package com.amap.api.track.query.model;

public class BaseResponse {
    private boolean success;
    private String errorMsg = "轨迹服务不可用";

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void answer(boolean success, String msg) {
        this.success = success;
        this.errorMsg = msg;
    }

    public static <T extends BaseResponse> T failed(Class<T> type, String msg) {
        try {
            T t = type.getDeclaredConstructor().newInstance();
            t.answer(false, msg);
            return t;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
