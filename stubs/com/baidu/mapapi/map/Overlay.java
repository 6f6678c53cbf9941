/*
 * Stand-in for the Baidu map SDK: something the code put on the map (a marker or a polygon).
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
