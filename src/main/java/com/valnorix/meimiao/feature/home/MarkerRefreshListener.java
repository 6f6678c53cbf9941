package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.StateListener;

/**
 * The user's state changed (e.g. logged in): the markers load again, as whom the user follows
 * marks them.
 */
final class MarkerRefreshListener implements StateListener {
    final MapFragment fragment;

    MarkerRefreshListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean newState) {
        if (fragment.baiduMap != null && fragment.getView() != null) {
            MapFragment.loadPois(fragment, PoiLoadListener.category(fragment));
        }
    }
}
