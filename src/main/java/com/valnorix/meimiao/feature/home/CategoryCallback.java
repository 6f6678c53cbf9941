package com.valnorix.meimiao.feature.home;

/**
 * Told which category of a category list was tapped.
 */
public interface CategoryCallback {
    void onCategoryClick(CategoryItem item);
}
