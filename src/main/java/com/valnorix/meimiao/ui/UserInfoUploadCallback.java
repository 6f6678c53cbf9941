/*
 * Second step of the save chain: after the profile upload completes, it uploads the header's
 * stored avatar bitmap and hands UserInfoRefreshCallback the session refresh.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.UserSession;

final class UserInfoUploadCallback
  implements CompletionCallback
{
  final UpdateUserInfoActivity activity;
  
  UserInfoUploadCallback(UpdateUserInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onComplete()
  {
    UserSession.getInstance().uploadAvatar(this.activity.headerView.getAvatarBitmap(), new UserInfoRefreshCallback(this));
  }
}
