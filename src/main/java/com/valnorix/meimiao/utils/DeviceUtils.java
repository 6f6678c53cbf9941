/*
 * Groups static device helpers: telephony and Wi-Fi identifiers, the CLIENT_CODE manifest
 * meta-data, hiding the soft keyboard, clipboard copying and asset-to-file copying. loadConfig is
 * the one asynchronous path: it answers from MyApplication.currentUserModel when that model holds
 * an upgradeUrl, and otherwise posts a request whose ConfigRequestCallback fills that cache and
 * then calls back.
 */
package com.valnorix.meimiao.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnorix.meimiao.zoom.ModelListener;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 本地设备帮助类。<p>用于管理一些跟本地设备操作相关的调用，比如设备标识获取，键盘隐藏等操作。<p>
 */
public final class DeviceUtils {
	
	/**
	 * 获取设备ID。
	 * <p>必须权限:{@linkplain Manifest.permission#READ_PHONE_STATE}</p>
	 */
	public static String getDeviceId3(Context context){
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/**
	 * 获取mac地址。
	 * <p>必须权限:{@linkplain Manifest.permission#ACCESS_WIFI_STATE}</p>
	 */
	public static String getMacAddress3(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	/**
	 * 获取客户端特征码。
	 */
	public static String getClientCode(Context context){
		// Starts as an empty string so that appending the int yields its decimal text, e.g.
		// meta-data 7 gives "7". Meta-data without CLIENT_CODE gives "0" because Bundle.getInt
		// defaults to 0, while no meta-data or an unknown package leaves the result empty.
		String code = "";
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(info.metaData != null) {
				code +=info.metaData.getInt("CLIENT_CODE");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}


	/**
	 * 隐藏键盘。
	 * @param context
	 * @param v
	 * @return
	 */
	public static boolean hideKeyboard(Context context, View v) {
		// Returns false when context or view is null or there is no input method service;
		// otherwise it returns what hideSoftInputFromWindow reports for the view's window token.
		boolean result = false;
		if (context != null && v != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				IBinder binder = v.getWindowToken();
				result = imm.hideSoftInputFromWindow(binder, 0);
			}
		}
		return result;
	}

	/**
	 * 获取用户配置数据。<p>从本地上读取，如果本地没有保存，则下载。</p>
	 */
	public static void loadConfig(final ModelListener callback) {
		// The cache is used only if it has a non-empty upgradeUrl; a cached model without one is
		// fetched again.
		if (MyApplication.currentUserModel != null && MyApplication.currentUserModel.data != null && !TextUtils.isEmpty(MyApplication.currentUserModel.data.upgradeUrl)) {
			callback.onModel(MyApplication.currentUserModel);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The config is requested by POST to "server/config" with open=1. ConfigRequestCallback
		// caches the result in currentUserModel.
		params.add(new BasicNameValuePair("open", "1"));
		ApiClient.request(params, "server/config", "post", new ConfigRequestCallback(callback));
	}
	
	/**
	 * 拷贝字符到粘贴板
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public static void copyToClipboard(Context context,CharSequence text){
		// API levels below 11 use the older text ClipboardManager; newer ones set a plain-text
		// ClipData labelled "chatmsg" as the primary clip.
		int intSDK = android.os.Build.VERSION.SDK_INT;
		if(intSDK < 11){
			ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);
		}
		else{
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("chatmsg", text);
			clipboard.setPrimaryClip(clip);
		}
	}
	
	/**
	 * 拷贝assets文件到指定路径
	 */
	public static void copyAssetToFile(String filename, String path) {
		// Reads through the application-wide AssetManager, so no caller context is needed;
		// FileOutputStream overwrites any existing file at path.
		final AssetManager am = MyApplication.getInstance().getAssets();
		InputStream is = null;
		OutputStream os = null;
		try {
			is = am.open(filename);
			os = new FileOutputStream(path);
			// Copies in 1024-byte chunks until read returns -1; each write uses the count actually
			// read, so a short last chunk is written without padding.
			byte[] buffer = new byte[1024];
			int length = 0;
			while((length = is.read(buffer)) != -1)
			{
			    os.write(buffer, 0, length);
			}
			// These closes cover success; the finally block closes both streams again, which also
			// handles the path where an exception skipped these lines.
			is.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			// A failure such as a missing asset or an unwritable path is only logged, so callers
			// get no signal and the target may hold a partial copy.
			DebugLogger.error(e.getMessage());
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	/**
	 * Accepts null and swallows IOException, so cleanup in a finally block cannot replace the
	 * error that is already being handled.
	 */
	static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
