/*
 * Bitmap load listener for the share path through InviteFriendsActivity.shareToWeibo. Load start
 * posts 6 to show the loading view, and success or failure posts 7 to hide it. A successful load
 * with a null bitmap shares nothing.
 */
package com.valnorix.meimiao;

import android.graphics.Bitmap;

import com.valnorix.meimiao.utils.BitmapLoadListener;

final class InviteQrCallback
  implements BitmapLoadListener
{
  final InviteFriendsActivity activity;

  InviteQrCallback(InviteFriendsActivity paramInviteFriendsActivity)
  {
    this.activity = paramInviteFriendsActivity;
  }

  @Override
  public final void onLoadSuccess(Bitmap paramBitmap)
  {
    this.activity.inviteHandler.sendEmptyMessage(7);
    if (paramBitmap != null) {
      InviteFriendsActivity.shareToWeibo(this.activity, paramBitmap);
    }
  }

  @Override
  public final void onLoadStart()
  {
    this.activity.inviteHandler.sendEmptyMessage(6);
  }

  @Override
  public final void onLoadFailed()
  {
    this.activity.inviteHandler.sendEmptyMessage(7);
  }
}
