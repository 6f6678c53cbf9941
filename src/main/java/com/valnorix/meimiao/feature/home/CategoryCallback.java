package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.ShopFilterData;

/**
 * Told when the filters of a shop or BA list have loaded (data null when they could not be had),
 * with the id of the filter tab the user tapped before they were there (0 or -1: none).
 */
public interface CategoryCallback {
    void onCategoryLoaded(ShopFilterData data, int targetId);
}
