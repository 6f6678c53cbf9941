/*
 * WebView client for CategoryFragment; once a page finishes loading, it hides the fragment's
 * loading view and ends a pull-to-refresh if the refresh view exists.
 */
package com.valnorix.meimiao.fragment;

import android.webkit.WebView;

import com.valnorix.meimiao.views.MiaoWebViewClient;

final class CategoryWebViewClient extends MiaoWebViewClient {
    final CategoryFragment fragment;

    CategoryWebViewClient(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.hideLoadingView();
        // Without this check, a page finishing while refreshView is null would throw after the
        // loading view was already hidden.
        if (fragment.refreshView != null) {
            fragment.refreshView.onRefreshComplete();
        }
    }
}
