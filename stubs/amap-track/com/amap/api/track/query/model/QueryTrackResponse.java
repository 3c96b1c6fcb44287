// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answer to a track query.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.Track;

import java.util.Collections;
import java.util.List;

public class QueryTrackResponse extends BaseResponse {
    public List<Track> getTracks() {
        return Collections.emptyList();
    }
}
