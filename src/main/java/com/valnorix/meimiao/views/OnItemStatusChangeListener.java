package com.valnorix.meimiao.views;

/**
 * Told when the user switches an item of a work-time tab between idle and busy.
 */
public interface OnItemStatusChangeListener {
    void onStatusChanged(int tabIndex);
}
