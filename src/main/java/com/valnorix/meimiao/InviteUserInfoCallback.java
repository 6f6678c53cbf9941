/*
 * Fills the invite screen's share data from the server. It parses a ShareResponse, copies title,
 * link, text and image URL into InviteFriendsActivity fields, and renders the link as a QR code in
 * qrImage. A failed request shows the patch_follow_tips toast. An empty or unsuccessful body
 * changes nothing.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.ShareResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;
import com.zxing.encoding.QRCodeEncoder;

final class InviteUserInfoCallback extends ResponseCallback {
    final InviteFriendsActivity activity;

    InviteUserInfoCallback(InviteFriendsActivity inviteFriendsAct) {
        this.activity = inviteFriendsAct;
    }

    @Override
    public final void onException(ApiException exception) {
        ToastHelper.showToast(R.string.patch_follow_tips);
    }

    @Override
    public final void onComplete(String response) {
        if (!(TextUtils.isEmpty(response))) {
            JsonParser jsonParser = new JsonParser();
            ShareResponse shareResponse = jsonParser.parse(response,
                    ShareResponse.class);
            // Only code 0 with data updates the fields; title, link and text are overwritten even
            // when the server sends null for them.
            if (shareResponse != null && shareResponse.code == 0
                    && shareResponse.data != null) {
                this.activity.shareTitle = shareResponse.data.shareTitle;
                this.activity.shareLink = shareResponse.data.shareLink;
                this.activity.shareText = shareResponse.data.shareWord;
                // picUrl keeps its earlier value when shareImage is absent.
                if (shareResponse.data.shareImage != null) {
                    this.activity.picUrl = shareResponse.data.shareImage.originalUrl;
                }
                // Only a non-null link is encoded; with a null link qrImage keeps its previous
                // image.
                if (this.activity.shareLink != null) {
                    // getWidth returns 0 until the view has been laid out, so the size passed
                    // depends on layout having run; any encoding exception is swallowed and the
                    // old image stays.
                    try {
                        // QR code of the share link, sized to the image view
                        this.activity.qrImage.setImageBitmap(QRCodeEncoder.createQrCode(
                                this.activity.shareLink, this.activity.qrImage.getWidth()));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
