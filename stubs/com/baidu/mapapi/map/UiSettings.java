/*
 * Stand-in for the Baidu map SDK: the map's controls and gestures, kept as set (the stand-in's view
 * pans and zooms whatever they say; there is no compass, rotation or tilt).
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean compassEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
