package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.UserInfo;

/** Opens a user's homepage: an adviser's (user type 3) or a user's, as the program's lists do. */
public final class NavigationUtils {

	private NavigationUtils() {
	}

	public static void openUserPage(Activity activity, UserInfo user) {
		if (user != null) {
			openUserPage(activity, user.userId, user.userName, user.userType);
		}
	}

	public static void openUserPage(Activity activity, String userId, String userName, int userType) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		Intent intent = new Intent(activity, userType == 3 ? BAHomepageActivity.class : UserHomepageActivity.class);
		intent.putExtra("user_name", userName);
		intent.putExtra("user_id", userId);
		activity.startActivity(intent);
	}
}
