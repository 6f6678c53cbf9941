/*
 * Handles the result of a page request for LoadMoreGridViewFragment. Any result clears isLoading.
 * A parsed response with code 0 then updates the empty hint, page counter and cursor, appends the
 * items to the adapter and decides whether more pages may load. The scroll listener reads
 * isLoading and endReached to decide when to call loadPage again.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ShowItem;
import com.valnorix.meimiao.model.ShowPage;
import com.valnorix.meimiao.model.ShowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.List;

final class LoadMoreResultCallback extends ResultCallback {
    
    final LoadMoreGridViewFragment fragment;

    LoadMoreResultCallback(LoadMoreGridViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.isLoading = false;
    }

    @Override
    public final void onComplete(String json) {
        fragment.isLoading = false;
        if (!TextUtils.isEmpty(json)) {
            ShowResponse response = fragment.gson.fromJsonWithNoException(json, ShowResponse.class);
            // A null parse result or a non-zero code leaves the list and the counters untouched;
            // isLoading has already been cleared above.
            if (null != response && response.code == 0) {
                ShowPage page = response.data;
                List<ShowItem> list = page.shows;
                // The empty hint shows only when the first page (pageIndex 0) has no items. For
                // example, an empty third page hides it, because earlier rows are still shown.
                if (0 == fragment.pageIndex && list.isEmpty()) {
                    fragment.emptyText.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyText.setVisibility(View.GONE);
                }
                fragment.pageIndex++;
                // Stores the page's timestamp in the fragment's cursor field.
                fragment.cursor = page.timestamp;
                
                // The page is added after the rows already shown, in place of the loading item.
                fragment.adapter.removeLoadingItem();
                // Six or more items mean more may follow. Fewer items mark the list as finished.
                if (!list.isEmpty() && list.size() >= 6) {
                    // Example: a page of 10 items keeps loading enabled and puts a loading row
                    // after them. A page of 4 sets endReached, so the scroll listener stops
                    // requesting.
                    fragment.adapter.setLoadMoreEnabled(true);
                    fragment.adapter.addAll(list);
                    fragment.adapter.addLoadingItem();
                } else {
                    fragment.endReached = true;
                    fragment.adapter.addAll(list);
                    fragment.adapter.setLoadMoreEnabled(false);
                }
                
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
