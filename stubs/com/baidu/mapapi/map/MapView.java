/*
 * Stand-in for the Baidu map SDK: the map's view. A plain view with no map drawn: it draws the
 * icons of the markers its BaiduMap keeps and turns the user's touches into what the map reports:
 * a tap on a marker's icon (the top-most one under the finger) goes to the marker click listener, a
 * second tap soon after the first is a double click (zooming in a level), a drag moves the centre.
 * The map counts as loaded once the view has a size.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private boolean loaded;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private long lastTapTime = -1;
    private float lastTapX;
    private float lastTapY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, unlike the SDK's MapView, which shows or hides its scale bar by
     * this flag.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * Does nothing in this stub, unlike the SDK's MapView, which shows or hides its zoom buttons
     * by this flag.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty in this stub; in the SDK the host calls this and onPause from its own lifecycle so the
     * map resumes and pauses its rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The SDK's onDestroy frees the map itself; this stub only drops the overlays, so the view
     * stays usable afterwards.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.loadedCallback != null) {
                        map.loadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Marker) {
                Bitmap icon = iconOf((Marker) overlay);
                if (icon != null) {
                    Point p = projection.toScreenLocation(((Marker) overlay).getPosition());
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    map.statusChangeStart();
                }
                if (dragging) {
                    Point centre = new Point(getWidth() / 2 - (int) (event.getX() - lastX),
                            getHeight() / 2 - (int) (event.getY() - lastY));
                    map.target = map.getProjection().fromScreenLocation(centre);
                    lastX = event.getX();
                    lastY = event.getY();
                    map.statusChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.statusChangeFinish();
                } else {
                    tap(event);
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledDoubleTapSlop();
        boolean doubleTap = lastTapTime >= 0
                && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()
                && Math.hypot(event.getX() - lastTapX, event.getY() - lastTapY) <= slop;
        if (doubleTap) {
            lastTapTime = -1;
            if (map.doubleClickListener != null) {
                map.doubleClickListener.onMapDoubleClick(
                        map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
            }
            map.statusChangeStart();
            map.zoom = Math.min(BaiduMap.MAX_ZOOM, map.zoom + 1);
            map.statusChanged();
            map.statusChangeFinish();
            return;
        }
        lastTapTime = event.getEventTime();
        lastTapX = event.getX();
        lastTapY = event.getY();
        Marker hit = markerAt(event.getX(), event.getY());
        if (hit != null && map.markerClickListener != null) {
            map.markerClickListener.onMarkerClick(hit);
        }
    }

    private Marker markerAt(float x, float y) {
        List<Overlay> overlays = map.overlays();
        Projection projection = map.getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker) {
                Marker marker = (Marker) overlays.get(i);
                Bitmap icon = iconOf(marker);
                Point p = projection.toScreenLocation(marker.getPosition());
                int w = icon == null ? 0 : icon.getWidth();
                int h = icon == null ? 0 : icon.getHeight();
                if (x >= p.x - w / 2f && x <= p.x + w / 2f && y >= p.y - h && y <= p.y) {
                    return marker;
                }
            }
        }
        return null;
    }

    private static Bitmap iconOf(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        return icon == null || icon.getBitmap() == null || icon.getBitmap().isRecycled() ? null : icon.getBitmap();
    }
}
