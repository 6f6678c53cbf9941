package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;
/**
 * Send: at least one picture; the pictures are uploaded, then the append is sent. A second tap
 * while sending only shows the waiting dialog again.
 */
final class AppendSubmitClickListener implements View.OnClickListener {
	final RatingAppendActivity activity;

	AppendSubmitClickListener(RatingAppendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.requestInFlight) {
			activity.showLoadingDialog(activity.getString(R.string.waiting_tips));
		} else if (activity.picContainer.getChildCount() == 0) {
			ToastUtil.showToastResId(R.string.add_picture_tip);
		} else {
			RatingAppendActivity.showWaitingAndNotify(activity);
		}
	}
}
