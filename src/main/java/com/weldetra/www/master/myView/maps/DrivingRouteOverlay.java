package com.weldetra.www.master.myView.maps;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route on a Baidu map as a polyline through the way points of all its steps,
 * and can zoom the map to show the whole route.
 */
public class DrivingRouteOverlay {

    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;
    private Overlay line;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) points.addAll(step.getWayPoints());
            }
        }
        return points;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = points();
        // A polyline needs at least two points.
        if (baiduMap != null && points.size() >= 2) {
            line = baiduMap.addOverlay(new PolylineOptions().points(points).color(Color.parseColor("#3a8eff")).width(10));
        }
    }

    public void removeFromMap() {
        if (line != null) line.remove();
        line = null;
    }

    public void zoomToSpan() {
        List<LatLng> points = points();
        if (baiduMap == null || points.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) builder.include(p);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
