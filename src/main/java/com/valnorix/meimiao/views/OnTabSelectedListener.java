package com.valnorix.meimiao.views;

/**
 * Told when the user picks a work-time tab.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int tabIndex);
}
