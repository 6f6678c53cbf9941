/*
 * Weibo download listener with an empty onCancel, so cancellation leads to no action.
 */
package com.valnorix.meimiao.dialog;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class WeiboRequestCallback implements IWeiboDownloadListener {

	final ShareDialog dialog;

	WeiboRequestCallback(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
	}
}
