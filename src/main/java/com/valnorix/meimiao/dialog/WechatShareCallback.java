/*
 * Bitmap-load callback for sharing to WeChat. It sends message 6 to the share dialog's handler
 * when loading starts and message 7 when it ends or fails. A loaded bitmap is turned into
 * thumbnail bytes and shared as a webpage, together with the dialog's title, text and URL and the
 * stored position.
 */
package com.valnorix.meimiao.dialog;

import android.graphics.Bitmap;

import com.valnorix.meimiao.utils.BitmapLoadCallback;
import com.valnorix.meimiao.wxapi.WXShareUtil;

final class WechatShareCallback implements BitmapLoadCallback {

	final ShareDialog dialog;
	final int position;

	WechatShareCallback(ShareDialog dialog, int position) {
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onBitmap(Bitmap shareBitmap) {
		dialog.handler.sendEmptyMessage(7);
		// A null bitmap ends loading without sharing.
		if (shareBitmap != null) {
			byte[] thumbBytes = WXShareUtil.createThumbnail(shareBitmap);
			WXShareUtil.shareToWeChat(dialog.activity, thumbBytes, dialog.shareTitle, dialog.shareText,
					dialog.shareUrl, "meimiao", "webpage", position);
		}
	}

	@Override
	public final void onStart() {
		dialog.handler.sendEmptyMessage(6);
	}

	@Override
	public final void onError() {
		dialog.handler.sendEmptyMessage(7);
	}
}
