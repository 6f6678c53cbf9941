/*
 * Shows a web page or raw HTML passed by intent, with a header holding a close control and a share
 * button. Share is hidden for refunds, for the "about_me_message" origin, or when neither a show
 * nor a banner id is given. For a "url" extra it builds wapPrefix from the URL path and loads the
 * URL through CountFormatter.buildUrl with a fresh request id. Closing by back key or the header
 * returns RESULT_OK with options=canceled. A pending file chooser is completed in onActivityResult
 * for request 10009, or with null in onDestroy.
 */
package com.valnorix.meimiao.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.dialog.DialogStyle;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.statistics.Analytics;
import com.valnorix.meimiao.utils.CountFormatter;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.views.MMWebView;
import com.valnorix.meimiao.views.RefreshListener;
import com.valnorix.meimiao.views.RefreshMode;
import com.valnorix.meimiao.views.RefreshView;

import java.io.File;

@SuppressLint("NewApi")
public class WebActivity extends BaseActivity implements View.OnClickListener, RefreshListener{
	private MMWebView webView = null;

	/**
	 * Writes into bottom_tab_text, not the top_mid_text header that onCreate fills from the title
	 * extra.
	 */
	public void setTitle(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.bottom_tab_text);
		titleTextView.setText(title);
	}

	private String url = null;
	public ValueCallback<Uri> fileChooserCallback;
	private File cameraFile;
	private boolean refund = false;
	private TextView shareButton;
	private String showId;
	private String bannerId;
	ProgressBar progressBar;
	RefreshView refreshView;
	private ViewGroup container;
	private TextView titleView;
	/**
	 * Stays empty unless a non-empty "url" extra is loaded; read through getWapPrefix.
	 */
	private String wapPrefix = "";

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);

		String hideHeader = getIntent().getStringExtra("hide_header");
		// Only the exact string "1" hides the header.
		if (!TextUtils.isEmpty(hideHeader) && "1".equals(hideHeader)) {
			findViewById(R.id.top_layout).setVisibility(View.GONE);
		}

		refreshView = (RefreshView) findViewById(R.id.refresh_view);
		refreshView.setMode(RefreshMode.LOW);
		refreshView.setRefreshListener(this);

		titleView = (TextView) findViewById(R.id.top_left_img);
		titleView.setOnClickListener(this);

		shareButton = (TextView) findViewById(R.id.top_right_button);
		shareButton.setText(getString(R.string.menu_item_title_share));
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);

		Intent intent = getIntent();
		refund = intent.getBooleanExtra("refund", false);
		if (refund) {
			shareButton.setVisibility(View.GONE);
		}

		showId = intent.getStringExtra("show_id");
		bannerId = intent.getStringExtra("banner_id");
		final String title = intent.getStringExtra("title");
		final String from = intent.getStringExtra("from");
		if ("about_me_message".equals(from)) {
			shareButton.setVisibility(View.GONE);
		}

		// Sharing needs either a show id or a banner id; with neither, the button is hidden.
		if (TextUtils.isEmpty(showId) && TextUtils.isEmpty(bannerId)) {
			shareButton.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.top_mid_text)).setText(title);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		container = (ViewGroup) findViewById(R.id.root_layout);

		webView = (MMWebView) findViewById(R.id.webview);
		webView.setDownloadListener(new WebDownloadListener(this, (byte) 0));
		webView.setWebViewClient(new WebActivityClient(this));

		// When both "urlcontent" and "url" are present, the URL load is issued second.
		if (intent.getExtras() != null && intent.hasExtra("urlcontent")) {
			String url = intent.getExtras().getString("urlcontent");
			webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		}

		if (intent.getExtras() != null && intent.hasExtra("url")) {
			this.url = intent.getExtras().getString("url");
			if (!TextUtils.isEmpty(this.url)) {
				// url here is the field, since the earlier local only lived inside the urlcontent
				// block; the trimmed value is stored back.
				url = url.trim();
				final String urlString = url;
				final StringBuilder sb = new StringBuilder("Wap_");
				final Uri uri = Uri.parse(urlString);
				if (uri != null) {
					final String path = uri.getPath();
					if (path != null) {
						// Segments are joined without slashes: path "/event/sale/index.html"
						// splits into "", "event", "sale", "index.html" and yields
						// "Wap_eventsaleindex.html".
						final String[] parts = path.split("/");
						if (parts != null && parts.length > 0) {
							for (String part : parts) {
								sb.append(part);
							}
						}
					}
				}
				
				wapPrefix = sb.toString();
			}
			// A new request id is made before every load and passed to buildUrl along with the
			// URL.
			generateRequestId();
			webView.loadUrl(CountFormatter.buildUrl(url, getRequestId()));
			Logger.d("WebActivity", "web url : " + url);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Every back key event closes the screen through cancelWithResult instead of going back in
		// web history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelWithResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		// The web view is detached and destroyed before super.onDestroy.
		container.removeAllViews();
		webView.removeAllViews();
		webView.destroy();

		// A chooser still waiting gets null, so the page's file request ends instead of staying
		// open.
		if (fileChooserCallback != null) {
			fileChooserCallback.onReceiveValue(null);
		}
		super.onDestroy();
	}

	public final String getUrl() {
		return url;
	}

	public final String getWapPrefix() {
		return wapPrefix;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 10009 && fileChooserCallback != null) {
			Uri result = null;
			// A returned content URI wins when the result is OK; otherwise an existing camera
			// capture file is used, whatever the result code.
			if (intent != null && intent.getData() != null && resultCode == RESULT_OK) {
				result = intent.getData(); 
			} else if (cameraFile != null && cameraFile.exists()) {
				result = Uri.fromFile(cameraFile);
			}

			fileChooserCallback.onReceiveValue(result);
			// Cleared so the value is delivered once and onDestroy does not deliver null a second
			// time.
			fileChooserCallback = null;
		}
	}

	@Override
	public final void onRefresh() {
		webView.reload();
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			cancelWithResult();
			break;
		case R.id.top_right_button: {
			Analytics.getInstance().onEvent(this, "share_click");
			final ShareConfirmDialog shareDialog = new ShareConfirmDialog(this);
			// A banner id takes precedence over a show id when both are set.
			if (!TextUtils.isEmpty(bannerId)) {
				shareDialog.setBannerId(bannerId);
				shareDialog.setShareType(DialogStyle.BANNER);
			} else if (!TextUtils.isEmpty(showId)) {
				shareDialog.setShowId(showId);
				shareDialog.setShareType(DialogStyle.SHOW);
			}

			shareDialog.setShareClickListener(new WebShareClickListener(this));

			shareDialog.setShareCallback(new WebShareCallback(this));

			shareDialog.show();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Returns RESULT_OK even on cancel; callers tell it apart by the "options" extra set to
	 * "canceled".
	 */
	private void cancelWithResult() {
		Intent intent = new Intent();
		intent.putExtra("options", "canceled");
		setResult(RESULT_OK, intent);
		finish();
	}
}
