/*
 * A ViewPager that reports its horizontal scroll offset to an optional CirclePagerIndicator and
 * remembers where each touch starts. On each move it compares the vertical and horizontal distance
 * from that starting point. The touch listener is read at down, up and cancel, and on mostly
 * vertical moves. Touch handling itself is left to ViewPager, whose results are returned
 * unchanged.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melririo.android.widget.CirclePagerIndicator;

public class BannerView extends ViewPager {

    private CirclePagerIndicator indicator;

    private int downX = 0;
    private int downY = 0;

    private BannerTouchListener touchListener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setIndicator(CirclePagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (indicator != null) {
            // Passes the new left scroll offset in pixels ahead of the pager's own handling;
            // nothing happens until setIndicator supplies an indicator.
            indicator.onPageScrolled(l);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int mx = (int) ev.getX();
        int my = (int) ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = mx;
            downY = my;
            if (touchListener != null) {
                BannerTouchListener listener = touchListener;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchListener != null) {
                BannerTouchListener listener = touchListener;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int x1 = Math.abs(downX - mx);
            int y1 = Math.abs(downY - my);
            // A move counts as vertical when it has gone farther up or down than sideways: 12 px
            // across and 30 px down gives 30 - 12 = 18 > 0.
            if (y1 - x1 > 0) {
                if (touchListener != null) {
                    BannerTouchListener listener = touchListener;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchListener != null) {
                BannerTouchListener listener = touchListener;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (touchListener != null) {
                BannerTouchListener listener = touchListener;
            }
        }
        return super.onTouchEvent(ev);
    }
}
