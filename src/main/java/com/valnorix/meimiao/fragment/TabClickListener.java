package com.valnorix.meimiao.fragment;

import android.view.View;

/**
 * The adviser screen's first tab: its first page.
 */
final class TabClickListener implements View.OnClickListener {
    final AdviserFragment fragment;

    TabClickListener(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(0);
    }
}
