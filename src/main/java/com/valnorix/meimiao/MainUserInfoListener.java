/*
 * Reacts to a change in unread state. It shows the badge when there is unread content and tab 3 is
 * not current, then refreshes the user center list if that fragment exists. The badge is never
 * hidden here.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.model.StateListener;

final class MainUserInfoListener
  implements StateListener
{
  final MainActivity activity;

  MainUserInfoListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onStateChanged(boolean hasUnread)
  {
    if ((this.activity.currentPosition != 3) && (hasUnread)) {
      this.activity.setBadgeVisible(hasUnread);
    }
    UserCenterFragment localUserCenterFragment = (UserCenterFragment) this.activity.getUserCenterFragment();
    if (localUserCenterFragment != null) {
      localUserCenterFragment.refreshList();
    }
  }
}
