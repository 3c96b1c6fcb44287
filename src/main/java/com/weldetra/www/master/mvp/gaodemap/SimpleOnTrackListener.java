package com.weldetra.www.master.mvp.gaodemap;

import com.amap.api.track.OnTrackListener;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;

/**
 * 空实现，使用时只重写需要的回调
 */
public class SimpleOnTrackListener implements OnTrackListener {

    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
    }

    @Override
    public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
    }

    @Override
    public void onDistanceCallback(DistanceResponse distanceResponse) {
    }

    @Override
    public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
    }
}
