/*
 * Opens a user's homepage when the name view in a trade row is tapped. It reads the UserInfo that
 * TradeListAdapter stored in the view's tag and passes the user's name and id as extras.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.UserInfo;

final class UserHomepageClickListener implements View.OnClickListener {
	final TradeListAdapter adapter;

	UserHomepageClickListener(TradeListAdapter tradeListAdapter) {
		this.adapter = tradeListAdapter;
	}

	@Override
	public final void onClick(View paramView) {
		UserInfo user = (UserInfo) paramView.getTag();
		// A cleared tag or an empty user id makes the tap do nothing. This covers rows whose user
		// name was blank.
		if ((user == null) || (TextUtils.isEmpty(user.userId)))
			return;
		Class<?> userhome = UserHomepageActivity.class;
		// Type 3 opens BAHomepageActivity; every other type opens UserHomepageActivity.
		if (user.type == 3)
		{
			userhome = BAHomepageActivity.class;
		}
		Intent intent = new Intent(this.adapter.context, userhome);
		intent.putExtra("user_name", user.userName);
		intent.putExtra("user_id", user.userId);
		this.adapter.context.startActivity(intent);
	}
}
