/*
 * Follow button handler for one user row: it maps the row's follow state at bind time to a request
 * type through CommonUtils.mapTypeCode and has the adapter send it for the captured user id.
 */
package com.valnorix.meimiao;

import android.view.View;

import com.valnorix.meimiao.utils.CommonUtils;

final class FollowClickListener
    implements View.OnClickListener {
    final UserSearchAdapter adapter;
    final int status;
    final String userId;
    final int position;

    FollowClickListener(UserSearchAdapter adapter, int status, String userId, int position)
    {
        this.adapter = adapter;
        this.status = status;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        int followType = CommonUtils.mapTypeCode(status);
        adapter.requestFollow(followType, userId);
    }
}
