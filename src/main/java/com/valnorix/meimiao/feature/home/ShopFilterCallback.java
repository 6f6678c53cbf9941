/*
 * Handles loaded filter data for one of two hosts, chosen by the constructor that ran, with the
 * other field left null. Both branches clear the host's in-flight flag, hide its loading dialog,
 * store the data and set its labels. targetId then selects a panel for the tapped tab, or a plain
 * list load through a sentinel. That sentinel is 0 for the activity and -1 for the fragment.
 */
package com.valnorix.meimiao.feature.home;

import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FilterGroup;
import com.valnorix.meimiao.model.ShopFilterData;

/**
 * The filters of the shop list screen or of the VIP BA list have loaded: the filter tabs show their
 * titles, then either the filter the user tapped meanwhile opens or the list loads.
 */
final class ShopFilterCallback implements CategoryCallback {
    final MapDataListActivity activity;
    final VipShopBaListFragment fragment;

    ShopFilterCallback(MapDataListActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    ShopFilterCallback(VipShopBaListFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onCategoryLoaded(ShopFilterData data, int targetId) {
        // A non-null activity marks the activity host, and the return below keeps the fragment
        // branch, where fragment is null, from running.
        if (activity != null) {
            activity.hasPendingCallback = false;
            activity.dismissLoadingDialog();
            activity.shopFilterData = data;
            if (data != null) {
                MapDataListActivity.setTabTitles(activity, new String[] {title(data.categoryFilter),
                        title(data.areaFilter), title(data.sortFilter)});
            }
            // A tab opens its panel only when data arrived. With null data and a tab id nothing
            // happens, because targetId is then not 0 and no list load starts.
            if (data != null && targetId == R.id.filter_tab_1) {
                activity.filterBar.showCategoryFilter();
            } else if (data != null && targetId == R.id.filter_tab_2) {
                activity.filterBar.showAreaFilter();
            } else if (data != null && targetId == R.id.filter_tab_3) {
                activity.filterBar.showSortFilter();
            } else if (targetId == 0) {
                // Here 0 means no tab was tapped during loading, and the first load starts even
                // when data is null.
                activity.loadInitialData();
            }
            return;
        }
        fragment.isLoaded = false;
        fragment.dismissLoadingDialog();
        fragment.shopResult = data;
        if (data != null) {
            fragment.areaLabel.setText(title(data.areaFilter));
            fragment.sortLabel.setText(title(data.sortFilter));
            fragment.priceLabel.setText(title(data.categoryFilter));
        }
        // targetId is looked up in the fragment's own view, so target stays null when there is no
        // view or no view has that id.
        View target = fragment.getView() == null ? null : fragment.getView().findViewById(targetId);
        if (data != null && target != null) {
            // The tapped view is passed back to the fragment's click handler, so the panel opens
            // as if it were tapped now.
            fragment.onClick(target);
        } else if (targetId == -1) {
            fragment.fetchList(true);
        }
    }

    /**
     * A missing group gives an empty label instead of null text.
     */
    private static String title(FilterGroup group) {
        return group == null ? "" : group.title;
    }
}
