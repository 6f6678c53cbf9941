/*
 * Refreshes follow states in the contact list from a server reply parsed into UserListResponse. On
 * code 0 it updates the adapter's contacts, redraws the list, and hides the invite button, footer
 * and header. The server message is toasted whenever parsing yields a result, whatever its code.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.model.UserListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class ContactListRefreshCallback extends ResponseCallback {
    final ContactListActivity activity;

    ContactListRefreshCallback(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        ToastHelper.showToast(R.string.account_error_unknown);
        this.activity.hideProgress();
    }

    @Override
    public final void onComplete(String response) {
        // Progress is hidden before any checks, so it clears even for an empty or unparsable
        // reply.
        this.activity.hideProgress();
        if (!TextUtils.isEmpty(response)) {
            UserListResponse result = new JsonParser().fromJson(response, UserListResponse.class);
            if (result != null) {
                if (result.code == 0) {
                    // Nothing changes, and nothing is hidden, unless both the reply data and the
                    // adapter's others list exist.
                    if (!(result.data == null || this.activity.contactAdapter.getOthers() == null)) {
                        for (UserInfo info1 : this.activity.contactAdapter.getOthers()) {
                            // For each contact, the first reply entry with an equal userId
                            // supplies isFollow and the break moves on to the next contact.
                            // Contacts with no match keep their old value.
                            for (UserInfo info2 : result.data) {
                                if (!(info1 == null || info2 == null)) {
                                    if (!(info1.userId == null || info1.userId == null)) {
                                        if (info1.userId.equals(info2.userId)) {
                                            info1.isFollow = info2.isFollow;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        this.activity.contactAdapter.notifyDataSetChanged();
                        this.activity.inviteButton.setVisibility(View.GONE);
                        this.activity.findViewById(R.id.footer_view).setVisibility(View.GONE);
                        this.activity.headerView.setVisibility(View.GONE);
                    }
                }
                ToastHelper.showToast(result.message);
            }
        }
    }
}
