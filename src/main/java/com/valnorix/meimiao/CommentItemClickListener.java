/*
 * Handles taps on comment rows. It skips list header rows, logs the tapped position and then sends
 * a signed-out user to login. For a signed-in user, a tap with no reply target sets the row's
 * sender as target, scrolls to the row and focuses the input; a tap while a target exists clears
 * it.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.MyApplication;

import java.util.Properties;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final CommentActivity activity;

	CommentItemClickListener(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are ignored, so adapter indexes below are always position minus header
		// count, never negative.
		if (position >= activity.commentList.getHeaderViewsCount()) {
			Properties data = new Properties();
			// The logged index is the raw list position, header rows included.
			data.put("idx", String.valueOf(position));
			StatisticsManager.getInstance().logValueEvent(activity,
					"image_view_slide", -1.0f, data);
			if (MyApplication.userInfo == null
					|| TextUtils.isEmpty(MyApplication.userInfo.userId)) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				// A second tap on any row while a reply target is set acts as a cancel instead of
				// picking a new target.
				if (activity.replyTarget == null
						|| position
								- activity.commentList.getHeaderViewsCount() < 0) {
					// With one header row, a tap at position 3 reads adapter item 2.
					Message message = activity.listAdapter.getItem(position
							- activity.commentList.getHeaderViewsCount());
					activity.setReplyTarget(message.sender);
				} else {
					// Returning here leaves scroll position and focus as they were.
					activity.setReplyTarget(null);
					return;
				}
				// Puts the tapped row at the top before the input takes focus.
				activity.commentList.setSelectionFromTop(position, 0);
				activity.commentInput.requestFocus();
			}
		}
	}

}
