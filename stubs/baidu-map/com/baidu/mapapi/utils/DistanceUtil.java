// Replacement for the Baidu map SDK's DistanceUtil (not served by any registry): the distance in metres between two
// coordinates, measured on the WGS84 ellipsoid by Android's Location.distanceBetween; -1 when one is missing.
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        float[] result = new float[1];
        Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, result);
        return result[0];
    }
}
