/*
 * Handles taps on the grid of liking users' avatars in a show row. It logs "like_list_click" with
 * "pg" (the row position divided by 20) and "idx" (the grid index). It then opens the tapped
 * user's homepage: BAHomepageActivity for userType 3, UserHomepageActivity otherwise.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.Properties;

final class LikeGridItemClickListener implements AdapterView.OnItemClickListener {
	final ShowAdapter adapter;
	final ShowViewHolder holder;
	
	LikeGridItemClickListener(ShowAdapter adapter, ShowViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position comes from the positionTag set at each bind, so it is correct for
		// recycled rows; row 45 and grid index 3 log pg "2" and idx "3".
		int pos = (Integer) holder.positionTag.getTag();
		Properties prop = new Properties();
		prop.put("pg", String.valueOf(pos / 20));
		prop.put("idx", String.valueOf(position));
		StatisticsManager.getInstance().logValueEvent(adapter.activity, "like_list_click", -1.0F, prop);

		UserInfo info = holder.imageAdapter.getItem(position);
		String tag = null;
		// A cell tagged "more", in any letter case, is not treated as a user and opens nothing.
		if (view.getTag() != null) {
			tag = view.getTag().toString();
		}
		if (info != null && !TextUtils.isEmpty(info.userId) && !"more".equalsIgnoreCase(tag)) {
			Class<?> targetClz = UserHomepageActivity.class;
			if (info.userType == 3) {
				targetClz = BAHomepageActivity.class;
			}
			Intent intent = new Intent(adapter.activity, targetClz);
			intent.putExtra("user_name", info.userName);
			intent.putExtra("user_id", info.userId);
			adapter.activity.startActivity(intent);
		}
	}
}
