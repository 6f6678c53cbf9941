package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.ShopFilterData;

/**
 * Told about the categories of a list, as its implementer listens: the filters of a shop or BA list
 * have loaded (data null when they could not be had), with the id of the filter tab the user tapped
 * before they were there (0 or -1: none); or a category of a category picker was tapped.
 */
public interface CategoryCallback {
    default void onCategoryLoaded(ShopFilterData data, int targetId) {
    }

    default void onCategoryClick(CategoryItem item) {
    }
}
