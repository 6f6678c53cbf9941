/*
 * Applies the filter-options reply of SearchListActivity's request to its four filter pickers. A
 * reply with code 0 and data fills each non-empty list into its adapter, picks the starting
 * position from the activity's matching id field, updates that picker's label and redraws it. A
 * failed reply shows its message as a toast, an empty body sends handler message 10002 and an
 * exception sends 10001. access$3400 runs after every completed reply, successful or not, but not
 * after an exception.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.FilterResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class SearchListCallback extends ResponseCallback {
    final SearchListActivity activity;

    SearchListCallback(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final void onException(ApiException apiException) {
        this.activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String str) {
        if (!TextUtils.isEmpty(str)) {
            DebugLogger.error(str);
            // Uses the activity's shared jsonParser; a null result is handled as a failure below.
            FilterResponse filterResponse = this.activity.jsonParser.fromJson(str, FilterResponse.class);
            if (filterResponse == null || filterResponse.data == null || filterResponse.code != 0) {
                // The toast appears only when the reply parsed and carries a non-empty message;
                // otherwise the failure passes silently apart from access$3400.
                if (filterResponse != null && !TextUtils.isEmpty(filterResponse.message)) {
                    ToastHelper.showToast(filterResponse.message);
                }
            } else {
                this.activity.filterGroup.setVisibility(0);
                if (!(filterResponse.data == null || filterResponse.data == null)) {
                    // A list that is null or empty leaves its adapter, position and label as they
                    // were.
                    if (filterResponse.data.brands != null && filterResponse.data.brands.size() > 0) {
                        // Brands feed categoryAdapter and categoryPosition, while categories
                        // further down feed brandAdapter and brandPosition.
                        this.activity.categoryAdapter.setData(filterResponse.data.brands);
                        // An empty brandId starts at position 0; otherwise access$3600 computes
                        // the position from the id, and it is set before updateCategoryLabel and
                        // notifyDataSetChanged run.
                        this.activity.categoryPosition = TextUtils.isEmpty(this.activity.brandId) ? 0 : SearchListActivity.access$3600(this.activity, this.activity.brandId);
                        this.activity.updateCategoryLabel();
                        this.activity.categoryAdapter.notifyDataSetChanged();
                    }
                    if (filterResponse.data.sortOptions != null && filterResponse.data.sortOptions.size() > 0) {
                        this.activity.sortAdapter.setData(filterResponse.data.sortOptions);
                        this.activity.sortPosition = TextUtils.isEmpty(this.activity.sortId) ? 0 : SearchListActivity.access$4100(this.activity, this.activity.sortId);
                        this.activity.updateSortLabel();
                        this.activity.sortAdapter.notifyDataSetChanged();
                    }
                    if (filterResponse.data.categories != null && filterResponse.data.categories.size() > 0) {
                        this.activity.brandAdapter.setData(filterResponse.data.categories);
                        this.activity.brandPosition = TextUtils.isEmpty(this.activity.categoryId) ? 0 : SearchListActivity.access$4400(this.activity, this.activity.categoryId);
                        this.activity.updateBrandLabel();
                        this.activity.brandAdapter.notifyDataSetChanged();
                    }
                    if (filterResponse.data.areas != null && filterResponse.data.areas.size() > 0) {
                        this.activity.areaAdapter.setData(filterResponse.data.areas);
                        this.activity.areaPosition = TextUtils.isEmpty(this.activity.areaId) ? 0 : SearchListActivity.access$4700(this.activity, this.activity.areaId);
                        this.activity.updateAreaLabel();
                        this.activity.areaAdapter.notifyDataSetChanged();
                    }
                }
                this.activity.filterGroup.setVisibility(0);
            }
        } else {
            this.activity.handler.sendEmptyMessage(10002);
        }
        // Runs for every completed reply, including a failed parse, a non-zero code and an empty
        // body.
        SearchListActivity.access$3400(this.activity);
    }
}
