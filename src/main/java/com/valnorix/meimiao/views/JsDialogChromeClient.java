/*
 * Chrome client whose JavaScript alert, confirm and prompt callbacks each pass their arguments
 * unchanged to BridgeChromeClient and return its result. Dialog handling is therefore whatever the
 * bridge base class does. Each override is final, so subclasses cannot change it.
 */
package com.valnorix.meimiao.views;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.valnorix.meimiao.bridge.BridgeChromeClient;

final class JsDialogChromeClient extends BridgeChromeClient {
    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }
}
