package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.views.OnRefreshListener;

/**
 * Pulling the list of his questions down loads it again from the start.
 */
final class QuestionRefreshHandler implements OnRefreshListener {
    final MyQuestionListFragment fragment;

    QuestionRefreshHandler(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData(true);
    }
}
