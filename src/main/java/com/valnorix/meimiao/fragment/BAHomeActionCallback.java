/*
 * Handles the response of a membership check made for targetId and routes the user to chat, a join
 * flow, login or a follow flow, depending on the parsed code. Failures post 10001 (request
 * exception) or 10002 (empty, unparsable or unknown response) to the fragment's handler and hide
 * the loading progress. The join, login and follow branches leave the progress alone here.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.model.GroupMemberResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class BAHomeActionCallback extends ResponseCallback {
    final BAHomeFragment fragment;
    final String targetId;

    BAHomeActionCallback(BAHomeFragment fragment, String targetId) {
        this.fragment = fragment;
        this.targetId = targetId;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.handler.sendEmptyMessage(10001);
        fragment.hideLoadingProgress();
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            fragment.handler.sendEmptyMessage(10002);
            fragment.hideLoadingProgress();
        } else {
            GroupMemberResponse groupMemberRes = fragment.parser.parse(response,
                    GroupMemberResponse.class);
            // A null parse sends 10002 and hides the loading progress.
            if (groupMemberRes == null) {
                fragment.handler.sendEmptyMessage(10002);
                fragment.hideLoadingProgress();
            } else if (groupMemberRes.code == 0 && groupMemberRes.data != null) {
                // State 1 starts the chat at once after hiding the progress; any other state goes
                // to joinBrandActivity with the progress still shown.
                if (groupMemberRes.data.state == 1) {
                    fragment.hideLoadingProgress();
                    fragment.startChat(targetId);
                } else {
                    fragment.joinBrandActivity(targetId);
                }
            } else if (groupMemberRes.code == 450001) {
                // Code 450001 calls the static requestLogin and 450002 calls followActivity;
                // neither path hides the loading progress in this method.
                BAHomeFragment.requestLogin();
            } else if (groupMemberRes.code == 450002) {
                fragment.followActivity(targetId);
            } else {
                // Any other code shows the server's message only when it is non-empty, then hides
                // the progress and reports 10002.
                if (!TextUtils.isEmpty(groupMemberRes.message)) {
                    ToastHelper.showToast(groupMemberRes.message);
                }
                fragment.hideLoadingProgress();
                fragment.handler.sendEmptyMessage(10002);
            }
        }
    }
}
