/*
 * Chrome client for WebActivity's WebView: JavaScript alerts are shown in a native dialog, while
 * confirm and prompt keep WebChromeClient's default handling.
 */
package com.valnorix.meimiao;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebPageChromeClient extends WebChromeClient {
	final WebActivity activity;

	WebPageChromeClient(WebActivity webActivity) {
		this.activity = webActivity;
	}

	@Override
	public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        new AlertDialog.Builder(this.activity).setMessage(message).setPositiveButton("知道了", new JsAlertClickListener(this)).create().show();
        // Confirming at once lets the page's script continue without waiting for the button, and
        // returning true stops the WebView from showing its own alert.
        jsResult.confirm();
        return true;
	}

	@Override
	public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
		return super.onJsConfirm(webView, url, message, result);
	}

	@Override
	public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(webView, url, message, defaultValue, result);
	}
}
