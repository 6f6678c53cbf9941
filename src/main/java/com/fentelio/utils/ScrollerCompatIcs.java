/*
 * Reads current velocity from an untyped scroller, which must be an OverScroller.
 */
package com.fentelio.utils;

import android.widget.OverScroller;

class ScrollerCompatIcs {
    public static float getCurrVelocity(Object scroller) {
        return ((OverScroller) scroller).getCurrVelocity();
    }
}
