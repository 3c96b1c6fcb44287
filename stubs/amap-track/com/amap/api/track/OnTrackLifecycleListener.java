// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): state changes of track upload.
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onStartGatherCallback(int status, String msg);

    void onStartTrackCallback(int status, String msg);

    void onStopGatherCallback(int status, String msg);

    void onStopTrackCallback(int status, String msg);
}
