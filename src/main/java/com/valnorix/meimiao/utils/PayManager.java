package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.PayApi;
import com.valnorix.meimiao.model.OrderReceiver;

public final class PayManager {
	private final int successCode = 200;
	private final int failCode = 201;
	Handler handler = new PayHandler(this);
	private ProgressDialog progressDialog;
	Activity activity;
	boolean loading = false;

	public PayManager(Activity activity) {
		this.activity = activity;
	}


	public final void startPay(String order_id) {
		if (loading) {
			return;
		}
		loading = true;
		showProgress();
		final PayCallback callback = new PayCallback(this);
		if (Logger.isDebug) {
			PayApi.payTest(order_id, callback);
		} else {
			PayApi.payOrder(order_id, callback);
		}
	}

	public final void startPayWithParams(String order_id,
			OrderReceiver receiverInfo) {
		if (loading) {
			return;
		}
		loading = true;
		showProgress();
		
		final PayToastCallback callback = new PayToastCallback(this);
		if (Logger.isDebug) {
			PayApi.createOrderAgain(order_id, receiverInfo, "", callback);
		} else {
			PayApi.createOrder(order_id, receiverInfo, "", callback);
		}

	}

	private void showProgress() {
		final String message = activity
				.getResources().getString(R.string.loading);
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		progressDialog
				.setOnCancelListener(new ProgressCancelListener(this));

	}

	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
