package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.MyRatingBar;
/**
 * Send: every bar given stars, and at least one picture; the pictures are uploaded, then the
 * rating is sent. A second tap while sending only shows the waiting dialog again.
 */
final class RatingSubmitClickListener implements View.OnClickListener {
	final RatingActivity activity;

	RatingSubmitClickListener(RatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.requestInFlight) {
			activity.showLoadingDialog(activity.getString(R.string.waiting_tips));
		} else if (unrated()) {
			ToastUtil.showToastResId(R.string.rating_score_tip);
		} else if (activity.picContainer.getChildCount() == 0) {
			ToastUtil.showToastResId(R.string.add_picture_tip);
		} else {
			RatingActivity.showWaitingAndNotify(activity);
		}
	}

	/** A bar without stars. */
	private boolean unrated() {
		for (MyRatingBar bar : activity.ratingBars) {
			if (bar.getRating() == 0) {
				return true;
			}
		}
		return false;
	}
}
