package com.valnorix.meimiao.feature.home;

import android.view.View;

/**
 * The shop list's retry button: loads its first page again.
 */
final class RetryClickListener implements View.OnClickListener {
    final MapDataListFragment fragment;

    RetryClickListener(MapDataListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefresh();
    }
}
