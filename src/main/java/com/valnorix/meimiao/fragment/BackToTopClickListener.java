package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.feature.base.BaseFragment;

/**
 * The back-to-top button of a list fragment: its list goes back to its first row (onLazyLoad).
 */
final class BackToTopClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackToTopClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onLazyLoad();
    }
}
