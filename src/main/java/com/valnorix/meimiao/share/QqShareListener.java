/*
 * Receives the QQ SDK's share result. On success it logs the response and shows a toast. On error
 * it posts QqShareFailRunnable to the activity's UI thread. Cancel is ignored.
 */
package com.valnorix.meimiao.share;

import android.widget.Toast;

import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Holds the thread only to reach its activity for toasts.
 */
final class QqShareListener implements IUiListener {
	final QqShareThread thread;

	QqShareListener(QqShareThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onComplete(Object response) {
		Logger.d("分享成功" + response);
		ToastUtil.showToastWithText(thread.activity, "分享成功", Toast.LENGTH_SHORT).show();

	}

	@Override
	public final void onError(UiError error) {
		thread.activity.runOnUiThread(new QqShareFailRunnable(this));
	}

}
