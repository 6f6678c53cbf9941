/*
 * Appends one page of shows to BAHomeFragment's list, both for load-more and, when refresh is
 * true, for pull-to-refresh. A successful response adds one to fragment.offset and sets
 * fragment.cursor from the timestamp, so the next request continues after this page. The first
 * page with shows also inserts a section 2 header. Whatever the outcome, it ends any running
 * refresh, ends the load-more state and hides the loading progress.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.model.ShowList;
import com.valnorix.meimiao.model.ShowListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

import java.util.List;

final class BAHomeLoadMoreCallback extends ResponseCallback {
    final BAHomeFragment fragment;
    final boolean refresh;

    BAHomeLoadMoreCallback(BAHomeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onException(ApiException e) {
        if (refresh) {
            fragment.refreshView.onRefreshComplete();
        }
        fragment.listView.requestLayout();
        fragment.listView.onLoadMoreComplete();

        fragment.hideLoadingProgress();
    }

    @Override
    public final void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            DebugLogger.error(response);
            ShowListResponse showResponse = fragment.parser.parse(response, ShowListResponse.class);
            if (showResponse != null && showResponse.code == 0) {
                ShowList showList = showResponse.data;
                List<GoodsShow> shows = showList.shows;

                // The offset grows by one per successful page, so 0 means the first page; the
                // header is therefore added at most once per offset reset.
                if (fragment.offset == 0 && shows.size() > 0) {
                    fragment.adapter.addSection(2);
                    fragment.adapter.markListStart();
                }
                // A page of fewer than 20 shows, for example 12 or 0, is treated as the last one;
                // its rows are still appended below.
                if (shows.isEmpty() || shows.size() < 20) {
                    fragment.onNoMoreData();
                }
                fragment.adapter.appendShowRows(BAHomeFragment.reformShowsEvery3(shows));
                fragment.adapter.notifyDataSetChanged();
                // update parameter
                fragment.offset += 1;
                fragment.cursor = showList.timestamp;
            }
        }
        if (refresh) {
            fragment.refreshView.onRefreshComplete();
        }
        // This reads hasMore after any onNoMoreData call above, so the no-more footer reflects
        // this page.
        fragment.listView.setNoMoreData(!fragment.hasMore);
        fragment.listView.requestLayout();
        fragment.listView.onLoadMoreComplete();
        fragment.hideLoadingProgress();
    }
}
