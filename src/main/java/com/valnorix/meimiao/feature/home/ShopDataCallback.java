package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.FilterItem;
import com.valnorix.meimiao.model.ShopFilterData;

/**
 * The VIP shop list's filters have loaded: the first sort is taken (another when sorting by distance
 * needs a location the app has not got), the filter bars show the choices, and the list loads.
 */
final class ShopDataCallback implements CategoryCallback {
    final VipShopListFragment fragment;

    ShopDataCallback(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryLoaded(ShopFilterData data, int targetId) {
        fragment.isLoaded = false;
        fragment.dismissLoadingDialog();
        fragment.shopListData = data;
        if (data != null && data.sortFilter != null && !data.sortFilter.items.isEmpty()) {
            FilterItem sort = data.sortFilter.items.get(0);
            fragment.sortType = sort.key;
            if (fragment.shouldFallbackFromDistance()) {
                FilterItem other = fragment.findNonDistanceSort();
                sort = other != null ? other : sort;
                fragment.sortType = sort.key;
            }
            fragment.headerLeftText.setText(sort.name);
            fragment.barLeftText.setText(sort.name);
        }
        if (data != null && data.areaFilter != null) {
            fragment.headerRightText.setText(data.areaFilter.title);
            fragment.barRightText.setText(data.areaFilter.title);
        }
        fragment.loadShopList(true);
    }
}
