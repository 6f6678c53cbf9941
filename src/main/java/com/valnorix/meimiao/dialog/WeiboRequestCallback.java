package com.valnorix.meimiao.dialog;

import com.sina.weibo.sdk.api.a.e;

/**
 * Registered by ShareResponseCallback only when weiboApi.a() returns false.
 */
final class WeiboRequestCallback implements e {

	final ShareDialog dialog;

	WeiboRequestCallback(ShareDialog dialog) {
		this.dialog = dialog;
	}
}
