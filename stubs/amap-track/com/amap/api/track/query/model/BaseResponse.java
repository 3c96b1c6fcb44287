// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): every answer here is a failure.
package com.amap.api.track.query.model;

public class BaseResponse {
    public boolean isSuccess() {
        return false;
    }

    public String getErrorMsg() {
        return "轨迹服务不可用";
    }
}
