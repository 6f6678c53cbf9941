/*
 * Fills BAHomeFragment's adapter with the feed section when the show-list request returns. A
 * successful parse stores the response timestamp in fragment.cursor. When shows exist, it adds a
 * section 1 header, the shows grouped by reformShowsEvery3, a section 3 marker and the feed-end
 * mark, in that order. Every outcome, exceptions included, ends with listView.requestLayout.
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

final class BAHomeFeedCallback extends ResponseCallback {
    final BAHomeFragment fragment;

    BAHomeFeedCallback(BAHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.listView.requestLayout();
    }

    @Override
    public final void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            // The whole response body is logged at error level before parsing.
            DebugLogger.error(response);
            ShowListResponse showResponse = fragment.parser.parse(response, ShowListResponse.class);
            if (showResponse != null && showResponse.code == 0) {
                ShowList showList = showResponse.data;
                List<GoodsShow> shows = showList.shows;
                fragment.cursor = showList.timestamp;
                if (shows.size() > 0) {
                    fragment.adapter.addSection(1);
                    fragment.adapter.addShowRows(BAHomeFragment.reformShowsEvery3(shows));
                    fragment.adapter.addSection(3);
                    fragment.adapter.markFeedEnd();
                }
                // The adapter is notified whenever the parse succeeds with code 0, whether or not
                // any rows were added.
                fragment.adapter.notifyDataSetChanged();
            }
        }
        fragment.listView.requestLayout();
    }
}
