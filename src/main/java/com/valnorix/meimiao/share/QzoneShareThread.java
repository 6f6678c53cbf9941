/*
 * Builds a Qzone share Bundle from JSON params and calls shareToQzone on a background thread.
 * Title and text get the same defaults as the QQ share, and the result goes to a
 * QzoneShareListener.
 */
package com.valnorix.meimiao.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.JsonUtils;

import java.util.ArrayList;

import org.json.simple.JSONObject;

final class QzoneShareThread extends Thread {
	final JSONObject params;
	final Activity activity;

	QzoneShareThread(JSONObject params, Activity activity) {
		this.params = params;
		this.activity = activity;
	}

	@Override
	public final void run() {
		final String thumbUrl = JsonUtils.getString(params, "thumb_url");
		String tempTitle = JsonUtils.getString(params, "title");
		String title = TextUtils.isEmpty(tempTitle) ? "分享给你" : tempTitle;
		String tempText = JsonUtils.getString(params, "text");
		String text = TextUtils.isEmpty(tempText) ? "    " : tempText;
		String picUrl = JsonUtils.getString(params, "pic_url");
		String url = JsonUtils.getString(params, "url");
		JsonUtils.getString(params, "message_type");
		Bundle bundle = new Bundle();
		// req_type 1 is passed to the SDK together with title, summary and target URL.
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", text);
		bundle.putString("targetUrl", url);
		// At most one image is sent: thumb_url if present, otherwise pic_url. The list is empty
		// when both are missing.
		ArrayList<String> imageUrls = new ArrayList<String>();
		if (!TextUtils.isEmpty(thumbUrl)) {
			imageUrls.add(thumbUrl);
		} else if (!TextUtils.isEmpty(picUrl)) {
			imageUrls.add(picUrl);
		}
		bundle.putStringArrayList("imageUrl", imageUrls);
		bundle.putString("appName", "示例应用");
		MyApplication.getInstance().getTencent().shareToQzone(activity, bundle, new QzoneShareListener(this));
	}
}
