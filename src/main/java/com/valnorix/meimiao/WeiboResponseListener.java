package com.valnorix.meimiao;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * Holds the invite activity and declares no methods beyond interface e.
 */
final class WeiboResponseListener implements IWeiboDownloadListener {
    final InviteFriendsActivity activity;

    WeiboResponseListener(InviteFriendsActivity inviteFriendsAct) {
        this.activity = inviteFriendsAct;
    }

    @Override
    public final void onCancel() {
    }
}
