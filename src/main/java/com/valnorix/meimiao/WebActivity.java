/*
 * Activity that shows a web page inside a WebView. It reads title, ids and content from intent
 * extras and loads inline HTML and/or a URL. A session cookie is set only for the backend host.
 * Pull-to-refresh reloads the page, the action button opens a share dialog, and file-picker
 * results are handed back to the page. Back and close both finish with an "options" extra of
 * "canceled".
 */
package com.valnorix.meimiao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.meimiao.dialog.ShareDialog;
import com.valnorix.meimiao.dialog.ShareSource;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.io.File;

@SuppressLint("NewApi")
public class WebActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

	/**
	 * Assigned in onCreate and destroyed in onDestroy.
	 */
	WebView webView = null;

	private ViewGroup container;

	private TextView actionButton;

	private TextView closeButton;

	RefreshView refreshView;

	ProgressBar progressBar;

	private String uri = null;

	private String bannerId;

	private String showId;

	private boolean isRefund = false;

	String extraTitle;
	/**
	 * Fallback file for upload results; onActivityResult uses it when the picker returns no data.
	 */
	private File cameraFile;
	
	/**
	 * Pending upload callback from the page. It is answered with a Uri in onActivityResult or with
	 * null in onDestroy.
	 */
	public ValueCallback<Uri> uploadCallback;

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Writes to the view with id title_text, while onCreate puts the intent title into the view
	 * with id title.
	 */
	public void setTitle(String title) {
		final TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_page);

		refreshView = (RefreshView) findViewById(R.id.refresh);
		refreshView.setDirectionRatio(OpacityLevel.LOW);
		refreshView.setOnRefreshListener(this);

		closeButton = (TextView) findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		actionButton = (TextView) findViewById(R.id.refresh_text);
		actionButton.setText(getString(R.string.user_action));
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);

		// The action button is hidden for refunds, for the about_me_message source, or when there
		// is neither a show id nor a banner id to share.
		Intent i = getIntent();
		isRefund = i.getBooleanExtra("refund", false);
		if (isRefund) {
			actionButton.setVisibility(View.GONE);
		}
		showId = i.getStringExtra("show_id");
		bannerId = i.getStringExtra("banner_id");
		String title = i.getStringExtra("webtitle");
		String from = i.getStringExtra("from");
		if ("about_me_message".equals(from)) {
			actionButton.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(showId) && TextUtils.isEmpty(bannerId)) {
			actionButton.setVisibility(View.GONE);
		}
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		container = (ViewGroup) findViewById(R.id.container);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportMultipleWindows(true);
		// Page scripts can reach WebContextHolder under the name NetTipPage.
		webView.addJavascriptInterface(new WebContextHolder(this, this),
				"NetTipPage");

		Bundle bundle = i.getExtras();

		if (bundle != null && i.hasExtra("urlcontent")) {

			String urlcontent = i.getExtras().getString("urlcontent");
			webView.loadDataWithBaseURL(null, urlcontent, "text/html", "utf-8",
					null);
		}

		if(webView != null){
	        WebSettings settings = webView.getSettings();
	        // Appends ApiClient's user agent after the WebView default, separated by a space.
	        settings.setUserAgentString(settings.getUserAgentString()+" "+ApiClient.getUserAgent());
	    }
		webView.setWebChromeClient(new WebPageChromeClient(this));
		webView.setDownloadListener(new DownloadStartListener(this, (byte) 0));
		webView.setWebViewClient(new WebPageClient(this));

		bundle = i.getExtras();

		if (bundle != null && i.hasExtra("uri")) {
			uri = i.getExtras().getString("uri");
			// 创建CookieSyncManager实例
			Context context = getBaseContext();
			String urlString = this.uri;
			String token = ApiClient.getAccessToken();
			// The token cookie goes only to the app's own backend host.
			String host = Uri.parse(urlString).getHost();
			// With no token or another host, no cookie is set and the URL still loads.
			if (!TextUtils.isEmpty(token) && host != null
					&& host.equalsIgnoreCase(Uri.parse(ApiClient.baseUrl).getHost())) {

				CookieSyncManager.createInstance(context);

				// 创建默认的CookieManager
				CookieManager cookieManager = CookieManager.getInstance();

				cookieManager.setAcceptCookie(true);

				// 从系统中移除所有的Cookie。
				cookieManager.removeAllCookie();
				// 添加一条key-value，如下：
				cookieManager.setCookie(urlString, "MEIMIAO_KEY=" + token);
				Logger.d("cookie set for: " + urlString);
				CookieSyncManager.getInstance().sync();// 手动同步数据

			}
			// When both urlcontent and uri are given, this later load replaces the inline HTML.
			webView.loadUrl(uri);
			Logger.log("WebActivity", "web url : " + uri);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes the activity at once; it does not step back through the WebView's page
		// history.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithCancel();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// destroy() is meant to run after the WebView has left the view hierarchy, so the
		// container is emptied first.
		container.removeAllViews();
		webView.removeAllViews();
		webView.destroy();
		// Answering null ends the page's pending file request, so it is not left waiting.
		if (null != uploadCallback) {
			uploadCallback.onReceiveValue(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the file-picker request 10009 is handled here.
		if (requestCode == 10009) {
			if (null != uploadCallback) {
				Uri result = null;
				// A returned Uri is used only with RESULT_OK. Otherwise an existing camera file is
				// used, whatever the result code, and with neither the page receives null.
				if (data != null && data.getData() != null
						&& resultCode == RESULT_OK) {
					result = data.getData();
				} else if (cameraFile != null && cameraFile.exists()) {
					result = Uri.fromFile(cameraFile);
				}
				uploadCallback.onReceiveValue(result);
				// Clearing the callback keeps it from being answered twice, for example again in
				// onDestroy.
				uploadCallback = null;
			}
		}
	}

	@Override
	public final void onRefresh() {
		webView.reload();
		// The bar is shown again while the reload runs.
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.close:
			finishWithCancel();
			break;
		case R.id.refresh_text:
			ShareDialog shareDialog = new ShareDialog(this);
			// When both ids are present, the banner id is shared and the show id is ignored.
			if (!TextUtils.isEmpty(bannerId)) {
				shareDialog.setBannerId(bannerId);
				shareDialog.setSource(ShareSource.FRM_BANNER);
			} else if (!TextUtils.isEmpty(showId)) {
				shareDialog.setShowId(showId);
				shareDialog.setSource(ShareSource.FRM_SHOW);
			}
			shareDialog
					.setResultListener(new WebResultListener(this));
			shareDialog.setDismissListener(new WebDismissListener(this));
			shareDialog.show();
			break;
		}
	}

	private void finishWithCancel() {
		Intent intent = new Intent();
		intent.putExtra("options", "canceled");
		// The result is RESULT_OK even for a cancel; the "options" extra carries the outcome.
		setResult(RESULT_OK, intent);
		finish();
	}
}
