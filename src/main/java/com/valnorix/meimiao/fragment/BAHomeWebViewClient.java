package com.valnorix.meimiao.fragment;

import android.webkit.WebView;

import com.valnorix.meimiao.views.MiaoWebViewClient;

/**
 * A BA's home page (the app's web view client: in-app links open their screens): a loaded page
 * ends the refresh and hides the progress.
 */
final class BAHomeWebViewClient extends MiaoWebViewClient {
    final BAHomeFragment fragment;

    BAHomeWebViewClient(BAHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.hideProgress();
        if (fragment.refreshView != null) {
            fragment.refreshView.finishRefresh();
        }
    }
}
