// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answers to the track queries.
package com.amap.api.track;

import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;

public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onLatestPointCallback(LatestPointResponse response);

    void onDistanceCallback(DistanceResponse response);

    void onQueryTrackCallback(QueryTrackResponse response);
}
