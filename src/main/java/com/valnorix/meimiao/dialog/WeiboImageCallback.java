/*
 * Bitmap-load callback for sharing to Weibo. It sends handler message 6 when loading starts and
 * message 7 when it ends or fails. With a loaded bitmap it asks the client, through the dialog's
 * Weibo API, whether it supports the API. Clients at support level 10351 or above get a
 * multi-message with text, image and webpage objects, and older clients get a single message. If
 * the client does not support the API, the handler gets message 8 instead. Each request uses the
 * current time in milliseconds as its transaction id.
 */
package com.valnorix.meimiao.dialog;

import android.graphics.Bitmap;

import com.valnorix.meimiao.utils.BitmapLoadCallback;

final class WeiboImageCallback implements BitmapLoadCallback {

	final ShareDialog dialog;

	WeiboImageCallback(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onBitmap(Bitmap shareBitmap) {
		// Sent before the null check, so loading ends even when no bitmap arrived.
		dialog.handler.sendEmptyMessage(7);
			if (shareBitmap != null) {
				if (dialog.weiboApi.isWeiboAppSupportAPI()) {
					int supportApi = dialog.weiboApi.getWeiboAppSupportAPI();
					// The level picks the request type: a client reporting 10351 takes the
					// multi-message branch, while one reporting 10350 takes the single-message
					// branch.
					if (supportApi >= 10351) {
						com.sina.weibo.sdk.api.WeiboMultiMessage multiMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
						multiMessage.textObject = dialog.buildTextObject();
						multiMessage.imageObject = ShareDialog.buildImageObject(shareBitmap);
						multiMessage.mediaObject = dialog.buildWebpageObject(shareBitmap);

						com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.multiMessage = multiMessage;

						dialog.weiboApi.sendRequest(request);
					} else {
						com.sina.weibo.sdk.api.WeiboMessage singleMessage = new com.sina.weibo.sdk.api.WeiboMessage();
						singleMessage.mediaObject = dialog.buildTextObject();
						singleMessage.mediaObject = ShareDialog.buildImageObject(shareBitmap);
						singleMessage.mediaObject = dialog.buildWebpageObject(shareBitmap);

						com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.message = singleMessage;

						dialog.weiboApi.sendRequest(request);
					}
				} else {
					dialog.handler.sendEmptyMessage(8);
				}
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
