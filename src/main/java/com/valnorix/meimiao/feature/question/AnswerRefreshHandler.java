package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.views.OnRefreshListener;

/**
 * Pulling the list of the questions he answered down loads it again from the start.
 */
final class AnswerRefreshHandler implements OnRefreshListener {
    final MyAnswerListFragment fragment;

    AnswerRefreshHandler(MyAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData(true);
    }
}
