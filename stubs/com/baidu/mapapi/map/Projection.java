/*
 * Stand-in for the Baidu map SDK: between points and the view's pixels, in the web Mercator
 * projection: at zoom z the world is 256 * 2^z pixels wide and the map's centre sits in the middle
 * of the view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(map.zoom);
        double x = worldX(latLng.longitude, size) - worldX(map.target.longitude, size) + map.view.getWidth() / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(map.target.latitude, size) + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(map.zoom);
        double x = worldX(map.target.longitude, size) + point.x - map.view.getWidth() / 2.0;
        double y = worldY(map.target.latitude, size) + point.y - map.view.getHeight() / 2.0;
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
