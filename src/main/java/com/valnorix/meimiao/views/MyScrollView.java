/*
 * A ScrollView that hosts an inner list or scroll view and decides, on each touch event, which of
 * the two should take a vertical drag. dispatchTouchEvent compares each event with the previous
 * one and, when this view is scrolled to its end, lets the inner view keep the drag unless it is
 * already at its own top. onMeasure also sizes registered views to this view's own height before
 * measuring.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyScrollView extends ScrollView {
    private float lastY, lastX;
    private OnScrollChangedListener scrollListener;

    private List<View> matchHeightViews;
    private Map<View, Float> weightedHeightViews;
    private View innerScrollView;

    public final void addMatchHeightView(View view) {
        if (matchHeightViews == null) {
            matchHeightViews = new ArrayList<View>();
        }
        matchHeightViews.add(view);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setInnerScrollView(View innerScrollView) {
        this.innerScrollView = innerScrollView;
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        float x = ev.getX();

        // The finger moved down since the last event, which scrolls content toward its top.
        boolean scrollToTop = y > lastY;

        // Mostly horizontal moves are left to the default handling.
        boolean xMoved = Math.abs(x - lastX) > Math.abs(y - lastY);

        if (!xMoved) {
            // At the bottom when the scroll offset equals content height minus view height; with
            // no child this counts as bottom.
            boolean atBottom = getChildCount() == 0 ? true : getScrollY() == getChildAt(0).getHeight() - getHeight();
            if (atBottom && scrollToTop) {
                boolean atTop = false;
                if (innerScrollView != null) {
                    if (innerScrollView instanceof ListView) {
                        ListView listView = (ListView) innerScrollView;
                        // An empty inner list counts as at its top, so the outer view may take the
                        // drag.
                        if (listView.getChildCount() == 0) {
                            atTop = true;
                        } else if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() != 0) {
                            Rect rect = new Rect();
                            listView.getChildAt(0).getHitRect(rect);
                            atTop = rect.top == listView.getPaddingTop();
                        }
                    } else if (innerScrollView instanceof ScrollView) {
                        atTop = innerScrollView.getScrollY() == 0;
                    }
                }

                if (atTop) {
                    // Set before super.dispatchTouchEvent, which reads the flag when deciding
                    // whether this view intercepts: false lets it scroll itself back up, true
                    // keeps the move with the inner view.
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
            } else if (atBottom && !scrollToTop) {
                requestDisallowInterceptTouchEvent(true);
            }
        }

        lastY = y;
        lastX = x;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (matchHeightViews != null) {
            Iterator<View> iterator = matchHeightViews.iterator();
            while (iterator.hasNext()) {
                // Layout params change before super.onMeasure so children are measured at the new
                // height: with a 1200 px height spec each match-height view becomes 1200 tall.
                iterator.next().getLayoutParams().height = parentHeight;
            }
        }

        if (weightedHeightViews != null) {
            for (Map.Entry<View, Float> entry : weightedHeightViews.entrySet()) {
                // Each weighted view gets its fraction of the parent height, truncated: 0.5 gives
                // 600 of 1200.
                entry.getKey().getLayoutParams().height = (int) (entry.getValue() * parentHeight);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            OnScrollChangedListener listener = scrollListener;
        }
    }

}
