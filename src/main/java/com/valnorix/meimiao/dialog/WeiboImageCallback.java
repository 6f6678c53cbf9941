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
		// Loading is hidden on every result, before anything is sent.
		dialog.handler.sendEmptyMessage(7);
			if (shareBitmap != null) {
				if (dialog.weiboApi.b()) {
					int supportApi = dialog.weiboApi.c();
					// A supported-API value of 10351 or more sends a multi-part request with text,
					// image and webpage. Lower values use the single-message request.
					if (supportApi >= 10351) {
						com.sina.weibo.sdk.api.i multiMessage = new com.sina.weibo.sdk.api.i();
						multiMessage.a = dialog.buildTextObject();
						multiMessage.b = ShareDialog.buildImageObject(shareBitmap);
						multiMessage.c = dialog.buildWebpageObject(shareBitmap);

						com.sina.weibo.sdk.api.a.h request = new com.sina.weibo.sdk.api.a.h();
						// The current time in milliseconds tags the request. It differs between
						// requests made in different milliseconds.
						request.a = String.valueOf(System.currentTimeMillis());
						request.b = multiMessage;

						dialog.weiboApi.a(request);
					} else {
						com.sina.weibo.sdk.api.h singleMessage = new com.sina.weibo.sdk.api.h();
						singleMessage.a = dialog.buildTextObject();
						singleMessage.a = ShareDialog.buildImageObject(shareBitmap);
						singleMessage.a = dialog.buildWebpageObject(shareBitmap);

						com.sina.weibo.sdk.api.a.g request = new com.sina.weibo.sdk.api.a.g();
						request.a = String.valueOf(System.currentTimeMillis());
						request.b = singleMessage;

						dialog.weiboApi.a(request);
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
