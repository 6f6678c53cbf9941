/*
 * Page client for WebActivity's WebView. A finished page load hides the progress bar and ends any
 * pull-to-refresh. URLs the app's protocol parser accepts are handled inside the app, and a failed
 * host lookup swaps in a local network-tip page.
 */
package com.valnorix.meimiao;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.WebProtocolParser;

final class WebPageClient extends WebViewClient {
	final WebActivity activity;
	private long lastErrorTime;

    
	WebPageClient(WebActivity webActivity) {
		this.lastErrorTime = -1;
		this.activity = webActivity;
	}

	@Override
	public final void onPageFinished(WebView webView, String str) {
        if (this.activity.progressBar != null && this.activity.progressBar.isShown()) {
        	this.activity.progressBar.setVisibility(View.INVISIBLE);
        }
        // The tip page's history is cleared once it has loaded, so going back does not return to
        // the failed page.
        if ("file:///android_asset/html/set_network_tip.html".equals(str)) {
        	this.activity.webView.clearHistory();
        }
        if (this.activity.refreshView != null) {
        	this.activity.refreshView.finishRefresh();
        }
        super.onPageFinished(webView, str);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Logger.info("WebActivity", "shouldOverrideUrlLoading : " + url);
		// Returning true stops the WebView from loading a URL the parser has acted on; all other
		// URLs follow the default handling.
		if (WebProtocolParser.getInstance().parse(url, this.activity)) {
			return true;
		}
		return super.shouldOverrideUrlLoading(webView, url);
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // -2: host lookup failed, show the local network tip page
        if (errorCode == -2) {
        	this.activity.webView.loadUrl("file:///android_asset/html/set_network_tip.html");
        	// The failing URL is kept in extraTitle while the tip page is shown.
        	this.activity.extraTitle = failingUrl;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.error("WebActivity", String.format("onReceivedError:%s", failingUrl));
	}
}
