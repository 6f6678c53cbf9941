/*
 * Bitmap load listener that shares the invite as a webpage through WXShareUtil once its image
 * loads, passing scene through unchanged. Load start posts 6 and success or failure posts 7,
 * toggling the loading view.
 */
package com.valnorix.meimiao;

import android.graphics.Bitmap;

import com.valnorix.meimiao.utils.BitmapLoadListener;
import com.valnorix.meimiao.wxapi.WXShareUtil;

final class InviteShareImageCallback
  implements BitmapLoadListener
{
  final InviteFriendsActivity activity;
  final int scene;

  InviteShareImageCallback(InviteFriendsActivity paramInviteFriendsActivity, int shareScene)
  {
    this.activity = paramInviteFriendsActivity;
    this.scene = shareScene;
  }

  @Override
  public final void onLoadSuccess(Bitmap paramBitmap)
  {
    this.activity.inviteHandler.sendEmptyMessage(7);
    if (paramBitmap != null)
    {
      // The bitmap is reduced to a thumbnail byte array, and shareText serves as both title and
      // description below.
      byte[] arrayOfByte = WXShareUtil.createThumbnail(paramBitmap);
      WXShareUtil.shareToWeChat(this.activity, arrayOfByte, this.activity.shareText, this.activity.shareText, this.activity.shareLink, "meimiao", "webpage", this.scene);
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
