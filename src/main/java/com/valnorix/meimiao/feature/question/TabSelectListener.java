package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.imagezoom.IndexCallback;

/**
 * A tapped tab of the questions turns the pager to its list.
 */
final class TabSelectListener implements IndexCallback {
    final QuestionTabFragment fragment;

    TabSelectListener(QuestionTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndex(int index) {
        fragment.viewPager.setCurrentItem(index);
    }
}
