/*
 * Handles the server reply to the confirm-order request sent by ConfirmClickListener. The reply
 * JSON is parsed into a SimpleResponse. On code 0, the order in the tapped row is set to status 4
 * and the list is refreshed. Any other code shows the server's message instead.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.json.JsonConverter;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Order;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class ConfirmCallback extends ResponseCallback {
	final ConfirmClickListener parent;
	final View view;

	ConfirmCallback(ConfirmClickListener ConfirmClickListener, View view) {
		this.parent = ConfirmClickListener;
		this.view = view;
	}

	@Override
	public final void onComplete(String paramString) {
		DebugLogger.info(paramString);
		// A reply that fails to parse gives null, and the callback then does nothing.
		SimpleResponse info = new JsonConverter().parse(paramString, SimpleResponse.class);
		if (info != null) {
			// The view's tag holds the row position that TradeListAdapter set on the confirm
			// button. Status 4 makes that row bind as completed on the next refresh.
			if (info.code == 0) {
				((Order) this.parent.adapter.getItem((Integer) this.view.getTag())).orderStatus = 4;

			} else if (TextUtils.isEmpty(info.message)) {
				// A failed reply with no message returns at once, with no toast and no refresh.
				return;
			} else {
				ToastHelper.showToast(info.message);
				System.out.println();
			}
			parent.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onException(ApiException apiexception) {
		// A network or API failure only shows the generic network error toast and leaves the order
		// unchanged.
		DebugLogger.info(String.valueOf(apiexception));
		ToastHelper.showToast(R.string.network_error);
	}
}
