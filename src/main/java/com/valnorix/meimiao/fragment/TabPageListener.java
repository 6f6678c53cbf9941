package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.imagezoom.IndexCallback;

/**
 * A tapped tab of the message centre turns its pager to that page.
 */
final class TabPageListener implements IndexCallback {
    final MessageFragment fragment;

    TabPageListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndex(int index) {
        fragment.viewPager.setCurrentItem(index);
    }
}
