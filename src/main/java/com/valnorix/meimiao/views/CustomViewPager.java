/*
 * A ViewPager that works with a parent given through setParent, so horizontal swipes stay in the
 * pager while vertical ones reach the parent. Each touch event is logged, and ViewPager's own
 * results are returned unchanged.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.valnorix.meimiao.utils.Logger;

public class CustomViewPager extends ViewPager {

    private ViewParent parent;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setParent(ViewParent parent) {
        this.parent = parent;
    }

    private int downX = 0;
    private int downY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        Logger.log("CustomViewPager","onInterceptTouchEvent : " + ev.getAction());

        int mx = (int) ev.getX();
        int my = (int) ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = mx;
            downY = my;
            if (parent != null) {
                // At the start of a gesture the parent is asked not to intercept, so it cannot
                // take the touch before the pager sees which way it moves.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int x1 = Math.abs(downX - mx);
            int y1 = Math.abs(downY - my);
            // Once the finger has moved farther vertically than horizontally from the down point,
            // the parent may intercept again. For example, 10 px sideways and 25 px down gives 15
            // > 0 and releases it.
            if(y1 - x1 > 0){
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        Logger.log("CustomViewPager", "onTouchEvent : " + ev.getAction());

        // Releasing here too covers gestures the pager already owns, whose up or cancel comes
        // through onTouchEvent rather than the intercept call.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }

        return super.onTouchEvent(ev);

    }
}
