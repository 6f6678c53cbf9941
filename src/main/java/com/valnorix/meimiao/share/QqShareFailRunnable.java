/*
 * Shows the short share-failed toast for a QQ share, using the activity held by the listener's
 * thread.
 */
package com.valnorix.meimiao.share;

import android.widget.Toast;

import com.valnorix.meimiao.utils.ToastUtil;

final class QqShareFailRunnable implements Runnable{
	final QqShareListener listener;

	QqShareFailRunnable(QqShareListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ToastUtil.showToastWithText(listener.thread.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
