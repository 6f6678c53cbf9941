/*
 * Drives the shop list screen's three filter menus. Each show method first releases any menu still
 * open, then opens a FilterMenu over one list from shopFilterData and keeps the returned dialog. A
 * choice writes its key into the activity's categoryId, areaId or sortType and puts its name on
 * the matching tab. It is then logged with trackFilter, and the page reloads.
 */
package com.valnorix.meimiao.feature.home;

import android.app.AlertDialog;

import com.valnorix.meimiao.model.FilterItem;

/**
 * The shop list screen's filters (category, area, sort): a choice becomes the list's filter, shows
 * on its tab and reloads the list from its first page.
 */
final class BackToTopClickListener {
    final MapDataListActivity activity;
    /**
     * Holds at most one menu, because every show method calls release() before storing a new one.
     */
    private AlertDialog dialog;

    BackToTopClickListener(MapDataListActivity activity) {
        this.activity = activity;
    }

    void showCategoryFilter() {
        release();
        dialog = FilterMenu.choose(activity, activity.shopFilterData.categoryFilter, new FilterMenu.Choice() {
            @Override
            public void onChosen(FilterItem item) {
                activity.categoryId = item.key;
                activity.tabOneText.setText(item.name);
                chosen("category", item);
            }
        });
    }

    void showAreaFilter() {
        release();
        dialog = FilterMenu.choose(activity, activity.shopFilterData.areaFilter, new FilterMenu.Choice() {
            @Override
            public void onChosen(FilterItem item) {
                activity.areaId = item.key;
                activity.tabTwoText.setText(item.name);
                chosen("area", item);
            }
        });
    }

    void showSortFilter() {
        release();
        dialog = FilterMenu.choose(activity, activity.shopFilterData.sortFilter, new FilterMenu.Choice() {
            @Override
            public void onChosen(FilterItem item) {
                activity.sortType = item.key;
                activity.tabThreeText.setText(item.name);
                chosen("sort", item);
            }
        });
    }

    /**
     * The filter field is already set when this runs, so reloadPage sees the new choice.
     */
    private void chosen(String type, FilterItem item) {
        MapDataListActivity.trackFilter(activity, type, item.key);
        activity.reloadPage();
    }

    /**
     * May be called with no menu at all: a null or already hidden dialog is simply dropped.
     */
    void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
