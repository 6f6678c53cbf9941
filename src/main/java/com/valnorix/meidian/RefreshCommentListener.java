/*
 * Appends each tab's goods count to the goods list's tab titles, then asks the tab indicator to
 * redraw.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.GoodsStateResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The goods counts per tab arrived: each tab's title shows its count.
 */
final class RefreshCommentListener extends ResponseCallback {

    final GoodsListActivity activity;

    RefreshCommentListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String result) {
        GoodsStateResponse response = new JsonParser().fromJson(result, GoodsStateResponse.class);
        if (response == null || response.code != 0 || response.data == null || response.data.counts == null) {
            return;
        }
        // The loop stops at the shorter of titles and counts: 3 titles and 2 counts label only the
        // first two. The title array itself changes, so a title "Sold" with count 5 becomes
        // "Sold(5)".
        for (int i = 0; i < activity.tabTitles.length && i < response.data.counts.size(); i++) {
            activity.tabTitles[i] = activity.tabTitles[i] + "(" + response.data.counts.get(i) + ")";
        }
        activity.tabIndicator.notifyDataSetChanged();
    }
}
