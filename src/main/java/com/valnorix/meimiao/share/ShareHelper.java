/*
 * Static entry points for QQ sharing. isQqInstalled checks for the QQ package and warns the user
 * if it is absent. The two share methods each start a new thread that builds the request. Neither
 * share method checks installation itself.
 */
package com.valnorix.meimiao.share;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public final class ShareHelper {
	public static boolean isQqInstalled(Activity activity) {
		// Scans every installed package's name. A null list counts as QQ not installed.
		List<PackageInfo> packageInfos = activity.getPackageManager().getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				packageNames.add(packageInfos.get(i).packageName);
			}
		}
		boolean installed = packageNames.contains("com.tencent.mobileqq");
		if (!installed) {
			// The missing-QQ toast is shown here, so callers only need to check the returned flag.
			ToastUtil.showToastWithResId(activity, R.string.no_qq).show();
		}
		return installed;
	}

	public static void shareToQq(Activity activity, JSONObject shareParams) {
		// Each call starts its own thread, so repeated calls send separate share requests.
		new QqShareThread(shareParams, activity).start();
	}

	public static void shareToQzone(Activity activity, JSONObject shareParams) {
		new QzoneShareThread(shareParams, activity).start();
	}
}
