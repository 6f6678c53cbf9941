/*
 * Download listener for the share sdk prompt. Its only callback, onCancel, does nothing, and the
 * stored activity is not used.
 */
package com.valnorix.meimiao;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class InviteWeiboDownloadListener
  implements IWeiboDownloadListener
{
  final InviteFriendsActivity activity;

  InviteWeiboDownloadListener(InviteFriendsActivity paramInviteFriendsActivity)
  {
    this.activity = paramInviteFriendsActivity;
  }

  @Override
  public final void onCancel() {}
}
