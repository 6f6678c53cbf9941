package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The end of the questions list loads its next page while there is one.
 */
final class QuestionLoadMoreListener implements OnLoadMoreListener {
    final QuestionListFragment fragment;

    QuestionLoadMoreListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadQuestions(false);
        }
    }
}
