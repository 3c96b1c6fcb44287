// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a change of centre and/or zoom (a missing part keeps its value).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus old) {
        return new MapStatus(target != null ? target : old.target, Float.isNaN(zoom) ? old.zoom : zoom);
    }
}
