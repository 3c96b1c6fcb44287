// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): no track server is reached. Every query answers, on the main thread, that the track service could not be
// reached (isSuccess() false), so callers take their failure path and never start track upload.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

public class AMapTrackClient {
    private final Handler main = new Handler(Looper.getMainLooper());

    public AMapTrackClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
    }

    public void startGather(OnTrackLifecycleListener listener) {
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryTerminalCallback(new QueryTerminalResponse());
            }
        });
    }

    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(new LatestPointResponse());
            }
        });
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDistanceCallback(new DistanceResponse());
            }
        });
    }

    public void queryTerminalTrack(QueryTrackRequest request, final OnTrackListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryTrackCallback(new QueryTrackResponse());
            }
        });
    }
}
