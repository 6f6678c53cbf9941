package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.ShareResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;
import com.zxing.c.a_2;

/**
 * Fills the invite screen's share fields from the server. Errors only show a fixed string resource
 * as a toast.
 */
final class InviteUserInfoCallback extends ResponseCallback {
    final InviteFriendsActivity activity;

    InviteUserInfoCallback(InviteFriendsActivity inviteFriendsAct) {
        this.activity = inviteFriendsAct;
    }

    @Override
    public final void onException(ApiException exception) {
        ToastHelper.showToast(2131361955);
    }

    @Override
    public final void onComplete(String response) {
        if (!(TextUtils.isEmpty(response))) {
            JsonParser jsonParser = new JsonParser();
            ShareResponse shareResponse = jsonParser.parse(response,
                    ShareResponse.class);
            if (shareResponse != null && shareResponse.code == 0
                    && shareResponse.data != null) {
                // The fields are overwritten only on code 0 with data. Each of them may still be
                // null.
                this.activity.shareImageUrl = shareResponse.data.imageUrl;
                this.activity.shareTitle = shareResponse.data.title;
                this.activity.shareUrl = shareResponse.data.url;
                // shareContent keeps its earlier value when shareText is absent.
                if (shareResponse.data.shareText != null) {
                    this.activity.shareContent = shareResponse.data.shareText.content;
                }
                if (this.activity.shareUrl != null) {
                    // If the view has not been laid out yet, getWidth() returns 0. Failures here
                    // leave the QR image unchanged.
                    try {
                        // QR code of the share link, sized to the image view
                        this.activity.qrCodeImage.setImageBitmap(a_2.a(
                                this.activity.shareUrl, this.activity.qrCodeImage.getWidth()));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
