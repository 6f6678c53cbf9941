/*
 * Click handler that calls LoadMoreGridViewFragment.loadPage directly, without the end-of-list or
 * in-flight checks the scroll listener applies.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    
    final LoadMoreGridViewFragment fragment;

    LoadMoreClickListener(LoadMoreGridViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadPage();
    }
}
