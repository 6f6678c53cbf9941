package com.valnorix.meimiao.feature.cashier;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web cashier's pages: loading shows while a page loads; the cashier's return page (an address
 * ending "_return.html") is not shown but asks the server whether the order is paid.
 */
final class PayWebViewClient extends WebViewClient {
    final MLSPayWebActivity activity;

    PayWebViewClient(MLSPayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.endsWith("_return.html")) {
            activity.checkPayStatus();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showDefaultLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissLoadingDialog();
    }
}
