/*
 * Handles the reply to the follow request that LikeClickListener sends. Both outcomes clear the
 * adapter's loading flag so another request can start, and an exception shows a request_error
 * toast. A parsed reply with code 0 copies isFollow onto the shows it matches and refreshes the
 * list.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.List;

final class LikeCallback extends ResponseCallback {
	final String showId;
	final ShowAdapter adapter;
	
	LikeCallback(ShowAdapter adapter, String showId) {
		this.adapter = adapter;
		this.showId = showId;
	}
	
	@Override
	public void onException(ApiException e) {
		ToastUtil.showToastResId(R.string.request_error);
		adapter.loading = false;
	}
	
	@Override
	public void onComplete(String result) {
		adapter.loading = false;
		if (!TextUtils.isEmpty(result)) {
			FollowResponse response = new Gson().fromJsonWithNoException(result, FollowResponse.class);
			if (response != null) {
				List<Show> items = adapter.getItems();
				int code = response.code;
				// Every row whose user id equals showId is updated, not only the tapped one;
				// LikeClickListener fills showId with the user id.
				if (code == 0 && response.data != null && items != null) {
						for (Show show : items) {
							if (show != null && show.userInfo != null) {
								if (showId.equals(show.userInfo.userId)) {
									show.userInfo.isFollow = response.data.isFollow;
								}
							}
						}
						adapter.notifyDataSetChanged();
				}

				// The server message is toasted for any parsed reply, whether or not its code is
				// 0.
				ToastUtil.showToast(response.message);
			}
		}
	}
}
