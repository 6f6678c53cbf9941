package com.valnorix.meidian;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The material list scrolled to its end: the next page is asked for.
 */
final class MaterialLoadMoreListener implements OnLoadMoreListener {

    final SelectMaterialListActivity activity;

    MaterialLoadMoreListener(SelectMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        SelectMaterialListActivity.requestList(activity, false);
    }
}
