/*
 * Receives the Qzone share result. Only an error has an effect: it posts QzoneShareFailRunnable to
 * the activity's UI thread.
 */
package com.valnorix.meimiao.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QzoneShareListener implements IUiListener {
	final QzoneShareThread thread;

	QzoneShareListener(QzoneShareThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onComplete(Object response) {
	}

	@Override
	public final void onError(UiError error) {
		thread.activity.runOnUiThread(new QzoneShareFailRunnable(this));
	}

}
