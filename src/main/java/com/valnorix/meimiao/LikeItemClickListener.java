/*
 * Handles taps in the likers grid. The last cell is the like toggle: for a signed-in user it flips
 * the icon state right away and sends the request, and anyone else goes to login. Any other cell
 * opens the tapped user's homepage, with a homepage type chosen by user type. Both kinds of tap
 * are logged.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.MyApplication;

import java.util.Properties;

final class LikeItemClickListener implements AdapterView.OnItemClickListener {

	final CommentActivity activity;

	LikeItemClickListener(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The toggle cell is always the adapter's final item, after the likers.
		if (position == activity.gridAdapter.getCount() - 1) {
			Properties data = new Properties();
			data.put("pos", String.valueOf(0));
			StatisticsManager.getInstance().logValueEvent(activity,
					"like_click", -1.0f, data);
			if (MyApplication.userInfo != null
					&& !TextUtils.isEmpty(MyApplication.userInfo.userId)) {
				// Maps current state to the requested one: isLike 0 gives 1 (like), and 1 gives 0
				// (unlike).
				int flag = (activity.showDetail.likeInfo.isLike + 1) % 2;
				// The icon and count drawable are updated before the request completes;
				// LikeCallback later adjusts counts from the reply.
				activity.likeIcon
						.setSelected(flag != 0 ? true : false);
				if (flag == 0)
					activity.likeCount
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.like_icon_normal, 0, 0,
									0);
				else
					activity.likeCount
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.like_icon_selected, 0, 0, 0);
				// The flag passed here is the state the server is asked to set.
				activity.toggleLike(flag, activity.showDetail.showId);
			} else
				activity.startActivity(new Intent(activity, LoginActivity.class));

		} else {
			Properties data = new Properties();
			data.put("pos", String.valueOf(position));
			StatisticsManager.getInstance().logValueEvent(activity,
					"like_list_click", -1.0f, data);
			// Users with no id are ignored.
			UserInfo user = activity.gridAdapter.getItem(position);
			if (user == null || TextUtils.isEmpty(user.userId))
				return;
			// User type 3 opens BAHomepageActivity; all other types open UserHomepageActivity.
			Class<?> clazz = user.userType == 3 ? BAHomepageActivity.class
					: UserHomepageActivity.class;
			Intent intent = new Intent(activity, clazz);
			intent.putExtra("user_name", user.userName);
			intent.putExtra("user_id", user.userId);
			activity.startActivity(intent);
		}
	}

}
