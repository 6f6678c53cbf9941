/*
 * Runnable that shows a short "share failed" toast on the activity reached through the owning
 * share listener's thread field.
 */
package com.valnorix.meimiao.share;

import android.widget.Toast;

import com.valnorix.meimiao.utils.ToastHelper;

final class QqErrorToast implements Runnable {
	final QqShareListener owner;
	
	QqErrorToast(QqShareListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ToastHelper.makeToast(owner.thread.activity, "分享失败", Toast.LENGTH_SHORT)
				.show();
	}
}
