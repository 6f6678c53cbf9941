/*
 * Starts order payments through OrderPayApi while showing a progress dialog on the given activity.
 * Both submit methods set the requesting flag, and once it is set any further submit does nothing
 * until something clears it. Each callback, PayHandler and the cancel listener receive this
 * helper.
 */
package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.OrderPayApi;
import com.valnorix.meimiao.model.ReceiverAddress;

public final class WxPayHelper {
	private ProgressDialog progressDialog;
	Activity activity;
	boolean requesting;
	Handler handler;
	private final int wxPaySuccessWhat = 200;
	private final int wxPayFailWhat = 201;

	public WxPayHelper(Activity activity) {
		super();
		handler = new PayHandler(this);
		this.activity = activity;
	}

	public final void submitOrder(String id) {
		if (!requesting) {
			requesting = true;
			showProgress();
			OrderPayApi.pay(id, new PayCallback(this));
		}
	}

	public final void submitOrderWithAddress(String orderno, ReceiverAddress address, String goodsUrl, String id) {
		if (!requesting) {
			requesting = true;
			showProgress();
			 OrderPayApi.pay(orderno, address, goodsUrl,
			 id, new AddressPayCallback(this));
		}
	}

	private void showProgress() {
		String message = activity.getResources().getString(R.string.payment_progress);
		// The dialog is created once and reused; its message is set again on every call, and show
		// is skipped while it is already visible.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(message);
			// Back may cancel the dialog but a touch outside may not; a cancel runs
			// DismissOnCancelListener, which is attached again on every call.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		progressDialog.setOnCancelListener(new DismissOnCancelListener(this));
	}

	public final void hideProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
