/*
 * When a page in WebActivity's WebView starts a download, asks the user in a dialog whose message
 * ends with the URL. Confirming hands the URL to DownloadConfirmListener, and cancelling does
 * nothing.
 */
package com.valnorix.meimiao;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
	final WebActivity activity;

	private DownloadStartListener(WebActivity webActivity) {
		this.activity = webActivity;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	DownloadStartListener(WebActivity webActivity, byte b) {
		this(webActivity);
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        new AlertDialog.Builder(this.activity).setMessage("\u5373\u5c06\u901a\u8fc7\u7cfb\u7edf\u9ed8\u8ba4\u6d4f\u89c8\u5668\u6253\u5f00\u4e0b\u8f7d\u94fe\u63a5\uff1a\n" + url).setNegativeButton(R.string.cancel, new DownloadCancelListener(this)).setPositiveButton("\u786e\u5b9a", new DownloadConfirmListener(this, url)).create().show();
	}
}
