/*
 * Retry button handler that has the load-more grid fragment load a page again by calling loadPage.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

final class LoadMoreRetryClickListener implements View.OnClickListener {

    final LoadMoreGridViewFragment loadMoreGridViewFragment;

    LoadMoreRetryClickListener(LoadMoreGridViewFragment loadMoreGridViewFragment) {
        this.loadMoreGridViewFragment = loadMoreGridViewFragment;
    }

    @Override
    public final void onClick(View v) {
        this.loadMoreGridViewFragment.loadPage();
    }
}
