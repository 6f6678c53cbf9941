/*
 * Dialog button handler that opens a download URL in any app able to view it. When no such
 * activity exists, it shows a short toast instead.
 */
package com.valnorix.meimiao.wxapi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.valnorix.meimiao.utils.ToastUtil;

/**
 * Opens the WeChat download page when the user chooses to install or update it.
 */
final class InstallClickListener implements DialogInterface.OnClickListener {
	final String url;
	final Context context;

	InstallClickListener(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Checking for a matching activity first avoids the ActivityNotFoundException that
		// startActivity throws when nothing can handle the intent.
		if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
			context.startActivity(intent);
		} else {
			ToastUtil.showToastWithText(context, "本机未安装相关应用！", Toast.LENGTH_SHORT).show();
		}
	}
}
