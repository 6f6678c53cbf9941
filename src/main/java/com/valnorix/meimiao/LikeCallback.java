/*
 * Applies the reply to a like or unlike request. The like field records which was asked for. On
 * success it adjusts the local like count and state, shows or hides the likers grid at the 0 and 1
 * boundaries, and refreshes grid and like icon. Loading state is cleared first, and any parsed
 * reply's message is toasted.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;

final class LikeCallback extends ResultCallback {

	final CommentActivity activity;
	/**
	 * 1 means the request was a like; any other value is handled as an unlike.
	 */
	final int like;

	LikeCallback(final CommentActivity activity, final int like) {
		this.activity = activity;
		this.like = like;
	}

	@Override
	public final void onException(ApiException exception) {
		ToastUtil.showToastResId(R.string.connection_error);
		activity.hideProgress();
		activity.isLoading = false;
	}

	@Override
	public final void onComplete(String text) {
		activity.hideProgress();
		activity.isLoading = false;
		if (!TextUtils.isEmpty(text)) {
			Gson parser = new Gson();
			SimpleResponse result = parser.fromJsonWithNoException(text,
					SimpleResponse.class);
			if (result != null) {
				if (result.code == 0) {
					// The local count is adjusted by one rather than reloaded from the server.
					if (like == 1) {
						if (activity.showDetail.likeInfo == null)
							activity.showDetail.likeInfo = new LikeInfo();
						activity.showDetail.likeInfo.count++;
						activity.showDetail.likeInfo.isLike = 1;
						// Going from 0 to 1 like means the grid was hidden, so it is shown and
						// bound with a non-null user list.
						if (activity.showDetail.likeInfo.count == 1) {
							activity.relatedGrid.setVisibility(View.VISIBLE);
							activity.relatedContainer
									.setVisibility(View.VISIBLE);
							if (activity.showDetail.likeInfo == null)
								activity.showDetail.likeInfo = new LikeInfo();
							if (activity.showDetail.likeInfo.userInfos == null)
								activity.showDetail.likeInfo.userInfos = new ArrayList<>();
							activity.bindRelatedGrid(activity.showDetail.likeInfo);
						}
					} else {
						// The unlike branch reads likeInfo directly, without the null guard the
						// like branch uses.
						activity.showDetail.likeInfo.count--;
						activity.showDetail.likeInfo.isLike = 0;
						if (activity.showDetail.likeInfo.count == 0) {
							activity.relatedGrid.setVisibility(View.GONE);
							activity.relatedContainer.setVisibility(View.GONE);
						}
					}
					// The adapter receives the updated info, count and flag together.
					activity.gridAdapter.updateMembers(
							activity.showDetail.likeInfo,
							activity.showDetail.likeInfo.count,
							activity.showDetail.likeInfo.isLike);
					activity.gridAdapter.notifyDataSetChanged();
					activity.updateLikeState();
				}
				// Reached for any parsed reply, success or not.
				ToastUtil.showToast(result.message);
			}
		}
	}

}
