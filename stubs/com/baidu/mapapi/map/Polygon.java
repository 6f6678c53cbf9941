/*
 * Stand-in for the Baidu map SDK: a polygon on the map (kept, not drawn).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    private final List<LatLng> points;
    private final int fillColor;

    Polygon(BaiduMap map, List<LatLng> points, int fillColor) {
        super(map);
        this.points = points;
        this.fillColor = fillColor;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }
}
