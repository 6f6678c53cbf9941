/*
 * Last step of the save chain: once the avatar upload completes, it refreshes the user session.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.UserSession;

final class UserInfoRefreshCallback
  implements CompletionCallback
{
  final UserInfoUploadCallback uploadCallback;
  
  UserInfoRefreshCallback(UserInfoUploadCallback uploadCallback)
  {
    this.uploadCallback = uploadCallback;
  }
  
  @Override
  public final void onComplete()
  {
    UserSession.getInstance();
    UserSession.refreshSession();
  }
}
