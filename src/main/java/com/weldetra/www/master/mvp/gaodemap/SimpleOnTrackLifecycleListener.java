package com.weldetra.www.master.mvp.gaodemap;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * 空实现，使用时只重写需要的回调
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
