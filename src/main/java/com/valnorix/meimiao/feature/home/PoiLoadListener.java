package com.valnorix.meimiao.feature.home;

/**
 * Loads the points of the box the map shows, for the category chosen (the category bar keeps it
 * as its tag; none: all).
 */
final class PoiLoadListener {
    final MapFragment fragment;

    PoiLoadListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    static String category(MapFragment fragment) {
        Object tag = fragment.categoryContainer == null ? null : fragment.categoryContainer.getTag();
        return tag == null ? "" : tag.toString();
    }

    void load() {
        if (fragment.baiduMap != null && fragment.getView() != null) {
            MapFragment.loadPois(fragment, category(fragment));
        }
    }
}
