/*
 * Hosts a BAHomeFragment for the user given by the "user_id" extra and, when that id is present,
 * adds a title-bar action showing follow state. onCreate hands user_id and key_suffix to the
 * fragment, requests the user's info through UserApi with a UserInfoCallback, and keeps a
 * ConnectivityHandler registered on the EventBus until onDestroy. onStatusLoaded fills in the
 * action once info is available. Taps on the action go through the static sendStatusRequest, where
 * the requestPending flag allows one follow request at a time until clearRequestFlag or
 * resetRequestFlag sets it back to false.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.BAHomeFragment;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.EventBus;

public class BAHomepageActivity extends BaseFragmentActivity
{
  BAHomeFragment homeFragment;
  TextView actionView;
  String userId;
  private String keySuffix;
  private ConnectivityListener eventListener;
  private View badgeContainer;
  boolean requestPending;

  // sends the status request unless one is already pending
  static void sendStatusRequest(BAHomepageActivity paramActivity, UserInfo paramUserInfo)
  {
    // The relation decides the request: following (1, 2) stops it (2), otherwise follows (1).
    int i = paramUserInfo.isFollow == 1 || paramUserInfo.isFollow == 2 ? 2 : 1;
    // While requestPending is true every later tap is dropped, so the flag must be cleared once
    // the request ends, or the action stops responding.
    if (!paramActivity.requestPending)
    {
      paramActivity.requestPending = true;
      // The action code goes out as the string "1" or "2", and FollowCallback receives the
      // UserInfo it was computed from.
      UserApi.follow(paramActivity.userId, String.valueOf(i), new FollowCallback(paramActivity, paramUserInfo));
    }
  }

  static void updateTitle(BAHomepageActivity paramActivity, String title)
  {
    paramActivity.showTitle(title);
  }

  /**
   * Like resetRequestFlag, this only clears requestPending and always returns false.
   */
  static boolean clearRequestFlag(BAHomepageActivity paramActivity)
  {
    paramActivity.requestPending = false;
    return false;
  }

  static boolean resetRequestFlag(BAHomepageActivity paramActivity)
  {
    paramActivity.requestPending = false;
    return false;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_ba_home_web);
    this.userId = getIntent().getStringExtra("user_id");
    this.keySuffix = getIntent().getStringExtra("key_suffix");
    TextView localTextView = (TextView)findViewById(R.id.back);
    localTextView.setText(R.string.back);
    showTitle(getIntent().getStringExtra("user_name"));
    localTextView.setOnClickListener(new HomepageBackListener(this));
    Object localObject;
    // Without a user id no action view is built, so actionView stays null and onStatusLoaded does
    // nothing.
    if (!TextUtils.isEmpty(this.userId))
    {
      // The right side of the title bar is emptied first, so only the inflated action layout, at
      // wrap-content width and full height, remains there.
      localObject = (LinearLayout)findViewById(R.id.title_bar_right_layout);
      ((LinearLayout)localObject).removeAllViews();
      View localView = View.inflate(this, R.layout.ba_homepage_action, null);
      this.actionView = ((TextView)localView.findViewById(R.id.ba_action_text));
      this.badgeContainer = localView.findViewById(R.id.ba_badge_layout);
      ((ImageView)localView.findViewById(R.id.ba_badge_icon)).setOnClickListener(new BadgeClickListener(this));
      ((LinearLayout)localObject).addView(localView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    localObject = getSupportFragmentManager().beginTransaction();
    this.homeFragment = new BAHomeFragment();
    Bundle localBundle = new Bundle();
    // Each key is put into the fragment arguments only when non-empty, so the fragment sees an
    // absent key rather than an empty string.
    if (!TextUtils.isEmpty(this.userId))
      localBundle.putString("user_id", this.userId);
    if (!TextUtils.isEmpty(this.keySuffix))
      localBundle.putString("key_suffix", this.keySuffix);
    this.homeFragment.setArguments(localBundle);
    ((FragmentTransaction)localObject).replace(R.id.fragment_container, this.homeFragment);
    ((FragmentTransaction)localObject).commit();
    // User info is requested only for a non-empty id, matching the case where the action view
    // exists.
    if (!TextUtils.isEmpty(this.userId))
      UserApi.getUserInfoById(this.userId, new UserInfoCallback(this));
    // The same listener instance is kept in a field so onDestroy can unregister exactly what was
    // registered.
    this.eventListener = new ConnectivityHandler(this);
    EventBus.getInstance().register(this.eventListener);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getInstance().unregister(this.eventListener);
  }

  private void showTitle(String title)
  {
    if (!TextUtils.isEmpty(title))
      ((TextView)findViewById(R.id.title_bar_title_tv)).setText(title);
  }

  /**
   * This writes to badgeContainer, so it relies on the action layout built in onCreate for a
   * non-empty user id. An isFollow of 1 or 2 shows the cancel-follow label, and any other value,
   * e.g. 0, shows follow.
   */
  final void showStatus(TextView paramTextView, int followStatus)
  {
    this.badgeContainer.setVisibility(View.VISIBLE);
    paramTextView.setVisibility(View.VISIBLE);
    paramTextView.setText(followStatus == 1 || followStatus == 2 ? R.string.cancel_follow : R.string.follow);
  }

  public final void onStatusLoaded(UserInfo paramUserInfo)
  {
    // The action is shown only for non-null info about someone other than the current user (isMe
    // == 0). Each call binds a new StatusClickListener carrying that UserInfo.
    if ((this.actionView != null) && (paramUserInfo != null) && (paramUserInfo.isMe == 0))
    {
      this.badgeContainer.setVisibility(View.VISIBLE);
      this.actionView.setVisibility(View.VISIBLE);
      showStatus(this.actionView, paramUserInfo.isFollow);
      this.actionView.setOnClickListener(new StatusClickListener(this, paramUserInfo));
    }
  }

  /**
   * Returns the user id from the intent, which may be null or empty.
   */
  public final String getVisibleFragment()
  {
    return this.userId;
  }
}
