package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The end of the list of his questions loads the next rows while there are more.
 */
final class QuestionLoadMoreHandler implements OnLoadMoreListener {
    final MyQuestionListFragment fragment;

    QuestionLoadMoreHandler(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadData(false);
        }
    }
}
