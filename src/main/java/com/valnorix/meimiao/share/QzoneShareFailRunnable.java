/*
 * Shows the short share-failed toast for a Qzone share, using the activity held by the listener's
 * thread.
 */
package com.valnorix.meimiao.share;

import android.widget.Toast;

import com.valnorix.meimiao.utils.ToastUtil;

final class QzoneShareFailRunnable implements Runnable{
	final QzoneShareListener listener;

	QzoneShareFailRunnable(QzoneShareListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ToastUtil.showToastWithText(listener.thread.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
