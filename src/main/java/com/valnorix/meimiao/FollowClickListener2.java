/*
 * Sends a follow request for one contact row: the stored value, which getView fills with the row's
 * isFollow, is mapped by TextFormatUtils.mapStatus into the status passed to
 * ContactListAdapter2.follow together with the user id.
 */
package com.valnorix.meimiao;

import android.view.View;

import com.valnorix.meimiao.utils.TextFormatUtils;

final class FollowClickListener2 implements View.OnClickListener {
    final ContactListAdapter2 adapter;
    final int userType;
    final String userId;
    final int position;

    FollowClickListener2(ContactListAdapter2 contactListAdapter2, int i, String str, int i2) {
        this.adapter = contactListAdapter2;
        this.userType = i;
        this.userId = str;
        this.position = i2;
    }

    @Override
    public final void onClick(View view) {
        ContactListAdapter2.follow(this.adapter, TextFormatUtils.mapStatus(this.userType), this.userId);
    }
}
