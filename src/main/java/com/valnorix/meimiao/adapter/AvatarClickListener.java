/*
 * Handles a tap on a show row's avatar. It logs a "user_avatar_click" event whose "pg" property is
 * the row position divided by 20, then opens the poster's homepage: BAHomepageActivity for
 * userType 3 and UserHomepageActivity for any other value. Nothing is opened unless the show has a
 * non-empty user id.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.Properties;

final class AvatarClickListener implements View.OnClickListener {
	final ShowAdapter adapter;
	final ShowViewHolder holder;
	final Show item;
	
	AvatarClickListener(ShowAdapter adapter, ShowViewHolder holder, Show item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// The position is read from the tag that ShowAdapter.getView sets on positionTag at each
		// bind, so a recycled row reports its current position. Integer division maps position 45
		// to "pg" = "2".
		final int pos = (Integer) holder.positionTag.getTag();
		Properties prop = new Properties();
		prop.put("pg", String.valueOf(pos / 20));
		StatisticsManager.getInstance().logValueEvent(adapter.activity, "user_avatar_click", -1.0F, prop);
		
		if (item  != null && item.userInfo != null && !TextUtils.isEmpty(item.userInfo.userId)) {
			Class<?> targetClz = UserHomepageActivity.class;
			if (item.userInfo.userType == 3) {
				targetClz = BAHomepageActivity.class;
			}
			Intent intent = new Intent(adapter.activity, targetClz);
			intent.putExtra("user_id", item.userInfo.userId);
			intent.putExtra("user_name", item.userInfo.userName);
			adapter.activity.startActivity(intent);
		}
	}
}
