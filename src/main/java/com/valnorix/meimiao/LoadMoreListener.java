/*
 * Passes a load-more request to SelectStoreActivity.loadMore only while isRefreshing is false, so
 * paging cannot start during a refresh.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.views.OnLoadMoreListener;

final class LoadMoreListener
    implements OnLoadMoreListener {
    final SelectStoreActivity activity;

    LoadMoreListener(SelectStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore()
    {
        if(!activity.isRefreshing)
            SelectStoreActivity.loadMore(activity);
    }
}
