package com.valnorix.meimiao.feature.home;

import android.view.View;
import android.webkit.WebView;

import com.valnorix.meimiao.views.MiaoWebViewClient;

/**
 * The category page (the app's web view client: in-app links open their screens): a loaded page
 * ends the refresh and hides the progress.
 */
final class CategoryWebViewClient extends MiaoWebViewClient {
    final HomeCategoryFragment fragment;

    CategoryWebViewClient(HomeCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.refreshView != null) {
            fragment.refreshView.finishRefresh();
        }
    }
}
