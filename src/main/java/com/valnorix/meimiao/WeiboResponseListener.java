package com.valnorix.meimiao;

import com.sina.weibo.sdk.api.a.e;

/**
 * Holds the invite activity and declares no methods beyond interface e.
 */
final class WeiboResponseListener implements e {
    final InviteFriendsActivity activity;

    WeiboResponseListener(InviteFriendsActivity inviteFriendsAct) {
        this.activity = inviteFriendsAct;
    }
}
