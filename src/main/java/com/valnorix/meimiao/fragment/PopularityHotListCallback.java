/*
 * Callback for one page of the hot list, carrying the page it requested. A failure posts 10001 and
 * resets the list view's loading state if the view exists; a completion stores the page on the
 * fragment, posts the raw text as 10003 or an empty result as 10002, and then resets loading.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class PopularityHotListCallback extends ResponseCallback {

    final PopularityListFrament popularityListFragment;
    final int page;

    PopularityHotListCallback(PopularityListFrament popularityListFragment, int page) {
        this.popularityListFragment = popularityListFragment;
        this.page = page;
    }

    @Override
    public final void onException(ApiException e) {
        this.popularityListFragment.handler.sendEmptyMessage(10001);
        if (this.popularityListFragment.listView != null) {
            this.popularityListFragment.listView.resetLoading();
        }
    }

    @Override
    public final void onComplete(String result) {
        DebugLogger.info("Showlist/Hot_list:" + result);
        // Set before the result is checked, so an empty response still moves the fragment's page
        // to this one.
        this.popularityListFragment.page = this.page;
        if (!TextUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 10003;
            this.popularityListFragment.handler.sendMessage(msg);
            this.popularityListFragment.listView.resetLoading();
        } else {
            this.popularityListFragment.handler.sendEmptyMessage(10002);
            this.popularityListFragment.listView.resetLoading();
        }
    }
}
