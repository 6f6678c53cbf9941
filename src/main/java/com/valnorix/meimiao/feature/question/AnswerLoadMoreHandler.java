package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The end of the list of the questions he answered loads the next rows while there are more.
 */
final class AnswerLoadMoreHandler implements OnLoadMoreListener {
    final MyAnswerListFragment fragment;

    AnswerLoadMoreHandler(MyAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadData(false);
        }
    }
}
