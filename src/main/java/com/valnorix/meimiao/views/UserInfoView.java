/*
 * A profile header for another user that requests user data by id, shows the name, avatar and two
 * counts, and drives a follow button. loadUserInfo sends the request with a UserInfoCallback,
 * which parses the reply with this view's gson and calls showUserInfo. The follow button's
 * listener calls sendFollowRequest, whose FollowActionCallback calls resetLoading and
 * updateFollowState. The userId field, set only in showUserInfo, is shared with the click
 * listeners, and the loading flag keeps at most one follow request pending.
 */
package com.valnorix.meimiao.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.UserSession;

/**
 * 用户信息封装view
 * 
 */
@TargetApi(11)
public class UserInfoView extends LinearLayout {

	ImageView avatarView;
	TextView nameView;
	TextView followersView;
	TextView followingView;
	Button followButton;
	/**
	 * Null until a load succeeds; the click listeners read it at click time.
	 */
	String userId;
	private ResponseCallback callback;
	Gson gson;

	public UserInfoView(Context context) {
		super(context);
		initViews(context);
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public UserInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.user_profile, this);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		followersView = (TextView) findViewById(R.id.followers);
		followersView.setOnClickListener(new FollowersClickListener(this));
		followingView = (TextView) findViewById(R.id.following);
		followingView.setOnClickListener(new FollowingClickListener(this));
		followButton = (Button) findViewById(R.id.btn_follow);
		followButton.setOnClickListener(new LoginButtonListener(this));
	}

	public final void loadUserInfo(final String userId) {
		if (!TextUtils.isEmpty(userId)) {
			// callback and gson are created together on the first load and reused afterwards; gson
			// must exist before any reply arrives, because UserInfoCallback reads it.
			if (callback == null) {
				callback = new UserInfoCallback(this);
				gson = new Gson();
			}
			UserApi.getUserInfoById(userId, callback);
		}
	}

	void showUserInfo(UserInfo user) {
		if (user != null) {
			Context context = getContext();
			nameView.setText(user.userName);
			if (user.portrait != null) {
				ImageLoader.getInstance(context).displayWithAnimation(
						user.portrait.originalUrl,
						avatarView,
						R.drawable.da_head,
						R.drawable.da_head,
						ImageLoader.getInstance(context)
								.circleTransformation(), null);
			}
			// Stored before the comparison below, which reads this field rather than the argument
			// passed to loadUserInfo.
			this.userId = user.userId;
			String fmt = context.getResources().getString(R.string.my_follows);
			followersView.setText(String.format(fmt, user.followed));
			fmt = context.getResources().getString(R.string.my_fans);
			followingView.setText(String.format(fmt, user.follower));
			// Hides the follow button when the loaded user is the session's own user, matched
			// against getUserId.
			if (userId.equals(UserSession.getInstance().getUserId())) {
				followButton.setVisibility(View.GONE);
			} else {
				followButton.setVisibility(View.VISIBLE);
				// 设置UI显示
				updateFollowState(user.isFollow);
			}
		}
	}

	void sendFollowRequest(String type, String userId) {
		// Clicks made while a request is pending are ignored until resetLoading clears the flag.
		if (!loading) {
			loading = true;
			UserApi.follow(userId, type, new FollowActionCallback(this));
		}
	}

	void updateFollowState(int typeCode) {
		followButton.setText(CommonUtils.getTypeLabel(typeCode));
		// Codes 1 and 2 mark the button selected and remove its icon, so LoginButtonListener sends
		// 2 on the next click. Any other code shows the follow icon with 5dp padding and unselects
		// the button.
		if (1 == typeCode || 2 == typeCode) {
			followButton.setCompoundDrawables(null, null, null, null);
			followButton.setSelected(true);
		} else {
			followButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.follow_icon_light, 0, 0, 0);
			followButton.setCompoundDrawablePadding(DensityUtils.dpToPx(5f));
			followButton.setSelected(false);
		}
	}

	boolean loading = false;

	boolean resetLoading() {
		loading = false;
		return false;
	}

}
