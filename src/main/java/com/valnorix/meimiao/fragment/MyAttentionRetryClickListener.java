/*
 * Retry button handler for the attention list; it calls scrollToTop on the fragment and issues no
 * request itself.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

final class MyAttentionRetryClickListener implements View.OnClickListener {

    final MyAttentionListFrament myAttentionListFragment;

    MyAttentionRetryClickListener(MyAttentionListFrament myAttentionListFragment) {
        this.myAttentionListFragment = myAttentionListFragment;
    }

    @Override
    public final void onClick(View v) {
        this.myAttentionListFragment.scrollToTop();
    }
}
