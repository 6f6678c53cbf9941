package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.UserInfo;

/**
 * Opens a user's homepage: an adviser's (user type 3) or a user's, as the program's lists do; and
 * the app's page of an item by its type (type 3 is a show, by its id).
 */
public final class NavigationUtils {

	public static final int TYPE_SHOW = 3;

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

	/**
	 * The item's page in the app; other types open nothing.
	 */
	public static void openPage(Activity activity, int type, String id) {
		if (type == TYPE_SHOW) {
			Intent intent = new Intent(activity, CommentActivity.class);
			intent.putExtra("show_id", id);
			activity.startActivity(intent);
		}
	}

	/**
	 * The item's page as a web page links to it: its app link (meimiao://), opened as the app's web
	 * pages open them.
	 */
	public static void openWebPage(Activity activity, int type, String id) {
		if (type == TYPE_SHOW) {
			WebProtocolParser.getInstance().parse("meimiao://show_detail.meimiao?json_params=%7B%22show_id%22%3A%22" + id + "%22%7D",
					activity);
		}
	}
}
