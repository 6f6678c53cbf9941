/*
 * A profile header for the session's own user that switches between a logged-in profile and a
 * logged-out hint with login and register buttons. All data comes from UserSession. refreshView
 * reads it and sets the text, avatar and visibilities, and initViews calls it once, after finding
 * every child view and creating the fade-in animation used for the avatar load. A later login or
 * logout shows only after refreshView is called again.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.ui.UpdateUserInfoActivity;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.UserSession;

/**
 * 用户信息封装view
 * 
 */
public class UserLoginView extends LinearLayout implements View.OnClickListener {

	private ImageView avatarView;
	private ImageView vipIconView;
	private TextView nameView;
	private TextView followersView;
	private TextView followingView;
	private ImageView genderView;
	/**
	 * Kept so the login and register listeners can start screens through it.
	 */
	UserSession userManager;

	private Animation fadeInAnimation;
	private View loggedOutView;
	private Button loginButton;
	private Button registerButton;

	public UserLoginView(Context context) {
		super(context);
		initViews(context);
	}

	public UserLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public UserLoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		this.userManager = UserSession.getInstance();
		LayoutInflater.from(context).inflate(R.layout.user_login_profile, this);
		avatarView = (ImageView) findViewById(R.id.avatar);
		vipIconView = (ImageView) findViewById(R.id.vip);
		loggedOutView = findViewById(R.id.not_logged_in_hint);
		loginButton = (Button) findViewById(R.id.login);
		registerButton = (Button) findViewById(R.id.register);
		nameView = (TextView) findViewById(R.id.name);
		followersView = (TextView) findViewById(R.id.followers);
		followersView.setOnClickListener(new LoginFollowersClickListener(this));
		followingView = (TextView) findViewById(R.id.following);
		followingView.setOnClickListener(new LoginFollowingClickListener(this));
		genderView = (ImageView) findViewById(R.id.gender);
		
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new LogoutClickListener(this));

		// Android's stock fade-in, stretched to one second, which refreshView passes to the avatar
		// load.
		fadeInAnimation = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		fadeInAnimation.setDuration(1000l);
		refreshView(context);
	}

	public final void refreshView(Context context) {
		UserSession.getInstance();
		if (UserSession.isLoggedIn()) {
			loggedOutView.setVisibility(View.GONE);
			UserSession.getInstance();
			// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift with
			// VIP status.
			vipIconView
					.setVisibility(UserSession.hasVip() ? View.VISIBLE
							: View.INVISIBLE);
			genderView.setVisibility(View.VISIBLE);

			nameView.setVisibility(View.VISIBLE);
			followersView.setVisibility(View.VISIBLE);
			followingView.setVisibility(View.VISIBLE);

			nameView.setText(UserSession.getUserName());

			ImageLoader.getInstance(context).displayWithAnimation(
					UserSession.getPortraitUrl(),
					avatarView,
					R.drawable.user_portrait_default,
					R.drawable.user_portrait_default,
					ImageLoader.getInstance(context).circleTransformation(),
					fadeInAnimation);
			// followersView shows my_follows filled with the follow count, and followingView shows
			// my_fans filled with the fans count.
			String fmt = context.getResources().getString(R.string.my_follows);
			followersView
					.setText(String.format(fmt, UserSession.getFollowCount()));
			fmt = context.getResources().getString(R.string.my_fans);
			followingView
					.setText(String.format(fmt, UserSession.getFansCount()));
		} else {
			// Resets the avatar explicitly, because an earlier logged-in refresh may have loaded a
			// portrait into it.
			loggedOutView.setVisibility(View.VISIBLE);
			avatarView.setImageResource(R.drawable.user_portrait_default);
			vipIconView.setVisibility(View.INVISIBLE);
			genderView.setVisibility(View.INVISIBLE);
			nameView.setVisibility(View.GONE);
			followersView.setVisibility(View.GONE);
			followingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens UpdateUserInfoActivity using the clicked view's context.
	 */
	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		Intent intent = new Intent(context, UpdateUserInfoActivity.class);
		context.startActivity(intent);
	}
}
