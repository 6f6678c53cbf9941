/*
 * Loads invite share details into InviteFriendsActivity from a reply with code 0 and non-null
 * data: title, text, link and, when present, the share image URL. When a link arrives it is
 * encoded as a QR code bitmap as wide as qrImage and shown there. Any exception in that step is
 * swallowed and the image stays as it was. A request exception only shows the network error toast.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.ShareResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;
import com.zxing.encoding.QRCodeEncoder;

final class InviteInfoCallback
  extends ResultCallback
{
  final InviteFriendsActivity activity;

  InviteInfoCallback(InviteFriendsActivity paramInviteFriendsActivity)
  {
    this.activity = paramInviteFriendsActivity;
  }

  @Override
  public final void onException(ApiException paramApiException)
  {
    ToastUtil.showToastResId(R.string.network_error);
  }

  @Override
  public final void onComplete(String response)
  {
    if (!TextUtils.isEmpty(response))
    {
      ShareResponse localShareResponse = new Gson().fromJsonWithNoException(response, ShareResponse.class);
      if ((localShareResponse != null) && (localShareResponse.code == 0) && (localShareResponse.data != null))
      {
        this.activity.shareTitle = localShareResponse.data.shareTitle;
        this.activity.shareText = localShareResponse.data.shareWord;
        this.activity.shareLink = localShareResponse.data.shareLink;
        // Without a shareImage, picUrl keeps whatever value it had before.
        if (localShareResponse.data.shareImage != null) {
          this.activity.picUrl = localShareResponse.data.shareImage.originalUrl;
        }
        if (this.activity.shareLink != null)
        {
          // Render the share link as a QR code sized to the image view
          try
          {
            // The size passed is qrImage's current width, which is 0 before the view has been laid
            // out.
            this.activity.qrImage.setImageBitmap(QRCodeEncoder.createQrCode(this.activity.shareLink, this.activity.qrImage.getWidth()));
          }
          catch (Exception localException) {}
        }
      }
    }
  }
}
