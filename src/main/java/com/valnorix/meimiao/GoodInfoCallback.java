/*
 * Handles the goods-info reply for a buy request. A parsed reply with code 0 and data opens
 * SKUActivity; otherwise the server message is toasted when present. buyInProgress is cleared on
 * success, failure and error alike, which allows the next buy attempt.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.model.GoodsResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class GoodInfoCallback extends ResultCallback {

	final CommentActivity activity;

	GoodInfoCallback(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onException(ApiException exception) {
		ToastUtil.showToastResId(R.string.error_unknown);
		// Clearing the flag after an error lets the user retry the purchase.
		activity.buyInProgress = false;
	}

	@Override
	public final void onComplete(String text) {
		GoodsResponse info = activity.gson.fromJsonWithNoException(text,
				GoodsResponse.class);
		if (info != null && info.data != null && info.code == 0) {
			Intent intent = new Intent(activity,
					SKUActivity.class);
			// The extra carries the raw JSON string, not the parsed object.
			intent.putExtra("good_info", text);
			intent.putExtra("show_id", activity.showId);
			activity.startActivity(intent);
		} else if (info != null && !TextUtils.isEmpty(info.message))
			ToastUtil.showToast(info.message);
		// Runs for every parsed or unparsed reply, so the flag never stays set after completion.
		activity.buyInProgress = false;
	}

}
