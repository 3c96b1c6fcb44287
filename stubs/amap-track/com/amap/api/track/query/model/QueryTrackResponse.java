// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): answer to a track query.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.Track;

import java.util.ArrayList;
import java.util.List;

public class QueryTrackResponse extends BaseResponse {
    private List<Track> tracks = new ArrayList<>();

    public List<Track> getTracks() {
        return tracks;
    }
}
