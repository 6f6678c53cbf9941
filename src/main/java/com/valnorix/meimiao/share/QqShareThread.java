/*
 * Builds the QQ share Bundle from JSON params and calls shareToQQ on a background thread, with a
 * QqShareListener for the result. Missing titles or texts are replaced with defaults.
 */
package com.valnorix.meimiao.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.JsonUtils;

import org.json.simple.JSONObject;

final class QqShareThread extends Thread {
	final JSONObject params;
	final Activity activity;

	QqShareThread(JSONObject params, Activity activity) {
		this.params = params;
		this.activity = activity;
	}

	@Override
	public final void run() {
		final String thumbUrl = JsonUtils.getString(params, "thumb_url");
		String title = JsonUtils.getString(params, "title");
		if (TextUtils.isEmpty(title)) {
			// An empty or missing title falls back to a fixed default.
			title = "分享给你";
		}
		String text = JsonUtils.getString(params, "text");
		if (TextUtils.isEmpty(text)) {
			// Empty text becomes four spaces instead of an empty string.
			text = "    ";
		}
		String picUrl = JsonUtils.getString(params, "pic_url");
		String url = JsonUtils.getString(params, "url");
		String message_type = JsonUtils.getString(params, "message_type");
		Bundle bundle = new Bundle();
		// An "image" share sends pic_url as the picture. Every other message_type sends thumb_url.
		if (message_type.equals("image")) {
			bundle.putString("imageUrl", picUrl);
		} else {
			bundle.putString("imageUrl", thumbUrl);
		}
		bundle.putString("title", title);
		bundle.putString("summary", text);
		bundle.putString("targetUrl", url);
		bundle.putString("appName", "美喵");
		MyApplication.getInstance().getTencent().shareToQQ(activity, bundle, new QqShareListener(this));
	}
}
