/*
 * Handles the reply to a follow request made from UserSearchAdapter. In every path it hides the
 * activity's progress dialog, and a network failure also shows an error toast. A non-empty reply
 * is parsed into FollowResponse; on code 0 with data, each listed user whose id matches gets the
 * returned follow state, and the list is redrawn.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.Iterator;

final class FollowCallback extends ResponseCallback
{

    final UserSearchAdapter adapter;
    final String userId;

    FollowCallback(UserSearchAdapter adapter, String userId)
    {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public final void onException(ApiException apiexception)
    {
        ToastUtil.showToastResId(R.string.network_error);
        adapter.activity.hideProgress();
    }

    @Override
    public final void onComplete(String response)
    {
        adapter.activity.hideProgress();
        if(!TextUtils.isEmpty(response))
        {
            FollowResponse followresponse = new Gson().fromJsonWithNoException(response, FollowResponse.class);
            // A null result skips all further handling, including the message toast.
            if(followresponse != null)
            {
                // All three checks must pass to update rows; a non-zero code still reaches the
                // message toast below.
                if(followresponse.code == 0 && followresponse.data != null && adapter.items != null)
                {
                    for(Iterator<UserInfo> iterator = adapter.items.iterator(); iterator.hasNext();)
                    {
                        UserInfo userinfo = iterator.next();
                        // Rows are matched by id, not by position, so every entry with this id is
                        // updated, and null entries or null ids are skipped.
                        if(userinfo != null && userinfo.userId != null && userId.equals(userinfo.userId))
                            userinfo.isFollow = followresponse.data.isFollow;
                    }

                    adapter.notifyDataSetChanged();
                }
                ToastUtil.showToast(followresponse.message);
            }
        }
    }
}
