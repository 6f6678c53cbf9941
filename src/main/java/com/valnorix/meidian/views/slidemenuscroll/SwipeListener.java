package com.valnorix.meidian.views.slidemenuscroll;

/**
 * Told when a row starts and ends being swiped.
 */
public interface SwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
