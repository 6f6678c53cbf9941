/*
 * Stand-in for the Baidu map SDK: the map of a MapView. No map is drawn; it keeps the overlays the
 * code adds (markers, polygons), where it looks (centre and zoom, 3 to 19; it opens on Beijing at
 * zoom 12) and the listeners the code sets, and tells them what the user does on the view: a tap
 * on a marker's icon, a double tap (which zooms in one level), a drag (which moves the centre).
 * Status changes, also those the code asks for with animateMapStatus, reach the status listener
 * as start, change and finish on the main thread.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    final MapView view;
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12f;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean myLocationEnabled;
    OnMarkerClickListener markerClickListener;
    OnMapDoubleClickListener doubleClickListener;
    OnMapStatusChangeListener statusChangeListener;
    OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        invalidate();
    }

    /** The markers whose points lie in a box. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    public MapStatus getMapStatus() {
        Projection projection = getProjection();
        LatLng southwest = projection.fromScreenLocation(new Point(0, view.getHeight()));
        LatLng northeast = projection.fromScreenLocation(new Point(view.getWidth(), 0));
        return new MapStatus(target, zoom, new LatLngBounds(northeast, southwest));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /** Moves to the new status; the status listener hears of it as the animation would tell it. */
    public void animateMapStatus(final MapStatusUpdate update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusChangeStart();
                if (update.target != null) {
                    target = update.target;
                }
                if (update.zoom != null) {
                    zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
                }
                statusChanged();
                statusChangeFinish();
            }
        });
    }

    void statusChangeStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(getMapStatus());
        }
    }

    void statusChanged() {
        invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    void statusChangeFinish() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    void invalidate() {
        view.invalidate();
    }
}
