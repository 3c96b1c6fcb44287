// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): with no map drawn, every coordinate maps to the screen origin.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    public Point toScreenLocation(LatLng location) {
        return new Point();
    }
}
