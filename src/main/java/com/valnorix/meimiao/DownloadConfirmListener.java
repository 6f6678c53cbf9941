/*
 * Positive button of the download dialog: builds a VIEW intent for the URL and starts it only if
 * some installed activity can handle it; otherwise it shows a short toast.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.valnorix.meimiao.utils.ToastUtil;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final DownloadStartListener listener;
	final String url;

	DownloadConfirmListener(DownloadStartListener downloadStartListener, String str) {
		this.listener = downloadStartListener;
		this.url = str;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        // Checking first avoids the ActivityNotFoundException that startActivity throws when no
        // app matches the intent.
        if (this.listener.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
        	this.listener.activity.startActivity(intent);
        } else {
            ToastUtil.showToastWithText(this.listener.activity, "本机未安装相关应用！", Toast.LENGTH_SHORT).show();
        }
	}
}
