package com.valnorix.meimiao.feature.home;

import android.view.View;

/**
 * A quick entrance tapped: its category is chosen (tapped again: all categories) and the map shows
 * that category's points.
 */
final class CategoryClickListener implements View.OnClickListener {
    final MapFragment fragment;

    CategoryClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String categoryId = (String) v.getTag();
        boolean again = categoryId != null && categoryId.equals(PoiLoadListener.category(fragment));
        MapFragment.selectCategoryView(fragment, again ? null : v);
        fragment.categoryContainer.setTag(again ? null : categoryId);
        MapFragment.trackQuickEntranceClick(fragment.getActivity(), categoryId);
        MapFragment.loadPois(fragment, PoiLoadListener.category(fragment));
    }
}
