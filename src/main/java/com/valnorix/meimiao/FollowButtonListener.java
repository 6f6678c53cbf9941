/*
 * Click handler for a contact row's follow button. It shows a progress message on the activity,
 * then sends a follow request for the row's user with the status captured at bind time, mapped by
 * CommonUtils.mapTypeCode and sent as a string. FollowResultCallback handles the reply and hides
 * the progress.
 */
package com.valnorix.meimiao;

import android.view.View;

import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.utils.CommonUtils;

final class FollowButtonListener implements View.OnClickListener {

    FollowButtonListener(ContactListAdapter contactListAdapter, int typeCode, String userId, int position) {
        this.adapter = contactListAdapter;
        this.status = typeCode;
        this.userId = userId;
        this.position = position;
    }
    
    final ContactListAdapter adapter;
    
    final int status;
    
    final String userId;
    
    final int position;
    
    @Override
    public final void onClick (final View view) {
        adapter.activity.showProgress(adapter.context.getResources().getString(R.string.progress_common));
        UserApi.follow(userId, CommonUtils.mapTypeCode(status) + "", new FollowResultCallback(adapter, userId));
    }
}
