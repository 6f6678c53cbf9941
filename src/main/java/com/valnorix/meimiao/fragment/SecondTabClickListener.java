package com.valnorix.meimiao.fragment;

import android.view.View;

/**
 * The adviser screen's second tab: its second page.
 */
final class SecondTabClickListener implements View.OnClickListener {
    final AdviserFragment fragment;

    SecondTabClickListener(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(1);
    }
}
