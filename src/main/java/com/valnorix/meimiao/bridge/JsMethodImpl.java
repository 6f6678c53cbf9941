/*
 * Static actions performed on behalf of a page in a WebView. Each one except the callback registry
 * takes the WebView and uses its context to show toasts and dialogs, open system screens, finish
 * the host activity, or log statistics. Results go back through JsCallback objects, either invoked
 * directly or kept in a static map keyed by result id for later lookup. Login and logout hand
 * their callbacks to AuthCallback objects registered on the EventBus instead of answering here.
 * Several actions act only when the context is an Activity and otherwise do nothing.
 */
package com.valnorix.meimiao.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.dialog.DialogStyle;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.VersionChecker;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.views.MMWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 
 *JavaScript调用的方法接口
 */
public class JsMethodImpl {
	
	public final static String login = "login";
	/**
	 * Type codes for share(); GOODS and REVIEW reuse the show content setter with their own dialog
	 * style, and any other value shows the dialog with neither set.
	 */
	public final static int SHARE_SHOW = 0;
	public final static int SHARE_BANNER = 2;
	public final static int SHARE_USER = 1;
	public final static int SHARE_ACTIVITY = 3;
	public final static int SHARE_GOODS = 4;
	public final static int SHARE_REVIEW = 5;
	/**
	 * Created on first add; get and remove treat a missing map as empty, and a repeated result id
	 * replaces the earlier callback.
	 */
	private static HashMap<String, JsCallback> mJsCallBackMap;
	
	public static void addJsCallBack(String resultid, JsCallback jsCallback){
		if(mJsCallBackMap == null){
			mJsCallBackMap = new HashMap<String, JsCallback>();
		}
		mJsCallBackMap.put(resultid, jsCallback);
	}
	
	public static JsCallback getJsCallBack(String resultid){
		// Returns null for an unknown id or before any callback was added.
		return (mJsCallBackMap == null) ? null : mJsCallBackMap.get(resultid);
	}
	
	public static void removeJsCallBack(String resultid){
		if(mJsCallBackMap != null){
			mJsCallBackMap.remove(resultid);
		}
	}
	
	public static void refresh(final WebView webView){
		if (webView instanceof MMWebView) {
			// Loads whatever getUserAgent returns as the URL; null or empty values and plain
			// WebViews are left alone.
			if (!TextUtils.isEmpty(((MMWebView)webView).getUserAgent())) {
				webView.loadUrl(((MMWebView)webView).getUserAgent());
			}
		}
	}
	
	public static void openNetSetting(final WebView webView){
		Intent intent = null;
		// Above API level 10 the public wireless settings action is used; older releases address
		// the settings component by class name.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		// A missing settings screen or any other start failure is only logged.
		try {
			webView.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 显示Toast
	 */
	public static void toast(final WebView webView, final String msg) {
		Toast.makeText(webView.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * time goes straight to Toast as its duration, normally LENGTH_SHORT or LENGTH_LONG.
	 */
	public static void toast(final WebView webView, final String msg, int time) {
		Toast.makeText(webView.getContext(), msg, time).show();
	}

	/**
	 * 显示对话框
	 * 
	 * @param title
	 *            可以为null
	 */
	public static void alert(final WebView webView, final String title,
			String body) {
		ConfirmDialog dialog = new ConfirmDialog(webView.getContext());
		// A null or empty title falls back to the app tip string.
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		} else {
			dialog.setTitle(R.string.app_tip);
		}
		dialog.setMessage(body);
		// The only button is the cancel one, handled by an AlertClickListener given the dialog.
		dialog.setNegativeButton(webView.getContext().getString(R.string.cancel),
				new AlertClickListener(dialog));
		dialog.setButtonStyle(2);
		dialog.show();
	}

	/**
	 * 显示对话框
	 */
	public static void alert(final WebView webView, final int body) {
		// The int is shown as its decimal text, e.g. 404 becomes "404", under the default title
		// because the title passed is empty.
		alert(webView, "", body + "");
	}
	
	public static void share(final WebView webView, final String pictureUrl, int type) {
		// Without an Activity context no dialog is shown.
		if (webView.getContext() instanceof Activity) {
			Activity activity = (Activity) webView.getContext();
			ShareConfirmDialog customDialog = new ShareConfirmDialog(activity);
			switch (type) {
			case SHARE_SHOW:
				customDialog.setShowContent(pictureUrl);
				customDialog.setShareType(DialogStyle.SHOW);
				break;
			case SHARE_USER:
				customDialog.setUserContent(pictureUrl);
				customDialog.setShareType(DialogStyle.USER);
				break;
			case SHARE_BANNER:
				customDialog.setBannerContent(pictureUrl);
				customDialog.setShareType(DialogStyle.BANNER);
				break;
			case SHARE_ACTIVITY:
				customDialog.setActivityContent(pictureUrl);
				customDialog.setShareType(DialogStyle.ACTIVITY);
				break;
			case SHARE_GOODS:
				customDialog.setShowContent(pictureUrl);
				customDialog.setShareType(DialogStyle.GOODS);
				break;
			case SHARE_REVIEW:
				customDialog.setShowContent(pictureUrl);
				customDialog.setShareType(DialogStyle.REVIEW);
			default:
				break;
			}
			// Shown whatever the type; unknown types get no content or style set first.
			customDialog.show();
		}
	}
	public static void shareWithData(final WebView webView, final String pictureUrl,final String link,final String name,final String desc) {
		if (webView.getContext() instanceof Activity) {
			Activity activity = (Activity) webView.getContext();
			ShareConfirmDialog customDialog = new ShareConfirmDialog(activity);
			// Here the caller supplies every share field, so no type code is involved.
			customDialog.setShareData(pictureUrl,link,name,desc);
			customDialog.show();
		}
	}

	public static void checkVersion(final WebView webView) {
		if (webView.getContext() instanceof Activity) {
			Activity activity = (Activity) webView.getContext();
			if (activity != null) {
				VersionChecker.check(activity);
			}
		}
	}

	public static void openBrowser(final WebView webView, final String url) {
		// Null or empty URLs are ignored; only a missing handler activity is caught, and other
		// start failures propagate.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			try {
				webView.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static void close(final WebView webView) {
		if (webView.getContext() instanceof Activity) {
			Activity activity = (Activity) webView.getContext();
			// Finishes the hosting activity; nothing happens for other contexts.
			activity.finish();
		}
	}

	public static void asyncMethodSample(final WebView webView, final String input,
			JsCallback jsCallback) {
		try {
			// Echoes the input back through the callback; a failure inside invoke is only printed.
			jsCallback.invoke("input:" + input + "output: response result");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void login(final WebView webView, JsCallback jsCallback) {
		Intent intent = new Intent(webView.getContext(),
				LoginActivity.class);
		// The login screen is started first, then an AuthCallback holding the page's callback is
		// registered on the EventBus.
		webView.getContext().startActivity(intent);
		AuthCallback loginEvent = new AuthCallback();
		loginEvent.setLoginCallback(jsCallback);
		EventBus.getInstance().register(loginEvent);
	}
	
	public static void logout(final WebView webView, JsCallback jsCallback) {
		AuthCallback logoutEvent = new AuthCallback();
		logoutEvent.setLogoutCallback(jsCallback);
		// The callback is registered before the access token and stored user info are cleared.
		EventBus.getInstance().register(logoutEvent);
		ApiClient.clearAccessToken();
		MyApplication.clearUserInfo();
	}
	
	public static void trackEvent(final WebView webView, String eventName) {
		if (webView.getContext() instanceof Activity) {
			Activity activity = (Activity) webView.getContext();
			if (activity != null) {
				StatisticsManager.getInstance().logEvent(activity, eventName);
			}
		}
	}
	
	public static void trackKVEvent(final WebView webView, String eventName, JSONObject jParams, String label) {
		Properties params = new Properties();
		if (jParams != null) {
			try {
				// Copies each JSON key into the Properties; an exception stops the copy midway,
				// keeps the keys already copied and is only logged.
				Iterator<String> iterKey = jParams.keys();
				while (iterKey.hasNext()) {
					String key = iterKey.next();
					params.put(key, jParams.get(key));
				}
			} catch (Exception e) {
				Logger.error("trackKVEvent" + e.getMessage());
			}
		}
		
		if (webView.getContext() instanceof Activity) {
			Activity activity = (Activity) webView.getContext();
			if (activity != null) {
				// Logged with value 0.0 and the copied params, and only for an Activity context,
				// as in trackEvent.
				StatisticsManager.getInstance().logValueEvent(activity, eventName, 0.0F, params);
			}
		}
	}
}
