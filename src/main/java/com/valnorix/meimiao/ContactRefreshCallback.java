/*
 * Handles the reply that refreshes follow states in the contact list. On success it copies each
 * server isFollow onto the local others entry with the same userId, redraws the list and hides the
 * invite button, the footer and the header. Local entries with no matching server entry keep their
 * old value.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.model.UserListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.List;

final class ContactRefreshCallback extends ResponseCallback {

    ContactRefreshCallback(ContactListActivity contactListActivity) {
        this.activity = contactListActivity;
    }

    final ContactListActivity activity;
    
    @Override
    public final void onException(final ApiException apiException) {
        // Progress is hidden on both paths, so the indicator shown before the request always goes
        // away.
        ToastUtil.showToastResId(R.string.common_tip_ex);
        activity.hideProgress();
    }

    @Override
    public final void onComplete(final String response) {
        // Progress is hidden before the checks, so an empty or unparseable reply still clears it.
        activity.hideProgress();
        if (!TextUtils.isEmpty(response)) {
            UserListResponse listResponse = new Gson().fromJsonWithNoException(response, UserListResponse.class);
            if (listResponse != null) {
                // Only code 0 with non-null data merges anything.
                if (listResponse.code == 0 && listResponse.data != null) {
                    List<UserInfo> others = activity.contactAdapter.getOthers();
                    if (others != null) {
                        // For each local entry the first server entry with an equal userId wins
                        // and the inner loop stops; at worst this costs local size times server
                        // size comparisons.
                        for (UserInfo local : others) {
                            for (UserInfo server : listResponse.data) {
                                if (local != null && server != null && local.userId != null && local.userId != null && local.userId.equals(server.userId)) {
                                    local.isFollow = server.isFollow;
                                    break;
                                }
                            }
                        }
                        // others is the same list that getOthers returned, so setOthers stores the
                        // same reference again; notifyDataSetChanged is what redraws the rows.
                        activity.contactAdapter.setOthers(others);
                        activity.contactAdapter.notifyDataSetChanged();
                        
                        // These views are hidden only after a successful merge into a non-null
                        // others list.
                        activity.inviteButton.setVisibility(View.GONE);
                        activity.findViewById(R.id.footer_view).setVisibility(View.GONE);
                        activity.headerView.setVisibility(View.GONE);
                    }
                }
                // The server message is shown for any reply that parses, whether it succeeded or
                // not.
                ToastUtil.showToast(listResponse.message);
            }
        }
    }

}
