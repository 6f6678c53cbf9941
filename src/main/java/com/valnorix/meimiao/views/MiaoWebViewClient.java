/*
 * WebView client that sends links starting with meimiao to WebProtocolParser. When a load fails,
 * it shows a bundled network-tip page instead. Once that tip page finishes loading, the WebView's
 * back history is cleared, so Back does not lead back to the failed page.
 */
package com.valnorix.meimiao.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.WebProtocolParser;

public class MiaoWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        if ("file:///android_asset/html/set_network_tip.html".equals(str)) {
            webView.clearHistory();
        }
        super.onPageFinished(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        DebugLogger.trace("MMWebViewClient: shouldOverrideUrlLoading : " + str);
        // The URL is consumed (true) only when it is non-null, starts with meimiao and the parser
        // reports it handled. Any other case falls back to the default decision.
        return (str == null || !str.startsWith("meimiao") || !WebProtocolParser.getInstance().parse(str, webView.getContext())) ? super.shouldOverrideUrlLoading(webView, str) : true;
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (webView instanceof MMWebView) {
            ((MMWebView) webView).setUserAgent(failingUrl);
        }
        webView.loadUrl("file:///android_asset/html/set_network_tip.html");
        super.onReceivedError(webView, errorCode, description, failingUrl);
        DebugLogger.info(String.format("MMWebViewClient:onReceivedError:%s", failingUrl));
    }
}
