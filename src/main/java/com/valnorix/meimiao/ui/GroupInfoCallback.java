/*
 * Handles the reply to the group-info request for IMGroupActivity. The JSON is parsed into a
 * GroupResponse. On code 0 the group data fills the activity's header (avatar, title, subtitle)
 * and hands the owner info to the message adapter. Three other cases are handled: two specific
 * error codes go to showErrorAndFinish or the login screen, and any other code only shows its
 * message as a toast. A network failure posts 10002 to the activity's handler, as the unread and
 * history callbacks do.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GroupResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;
import com.valnorix.meimiao.utils.UserSession;

final class GroupInfoCallback extends ResponseCallback {
    final IMGroupActivity activity;

    GroupInfoCallback(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void onException(ApiException exception) {
        // Only the what value is sent; the exception itself is dropped.
        activity.handler.sendEmptyMessage(10002);
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.error(response + "+++getGroupByid");
        // A parse result of null falls through every branch, so nothing on screen changes.
        GroupResponse ir = activity.jsonParser.fromJson(response, GroupResponse.class);
        if (ir != null) {
            if (ir.code == 0) {
                // groupInfo is set before the null check, so a code-0 reply without data leaves
                // groupInfo null and skips all view updates.
                activity.groupInfo = ir.data;
                if (ir.data != null) {

                    if (activity.groupInfo.baInfo != null) {
                        activity.messageAdapter.setUserInfo(activity.groupInfo.baInfo);
                        // The avatar URL is used only if the portrait exists and its originalUrl
                        // is non-empty; otherwise the bundled default avatar is shown.
                        if (activity.groupInfo.baInfo.portrait != null && !TextUtils.isEmpty(activity.groupInfo.baInfo.portrait.originalUrl)) {
                            activity.avatarView.loadUrl(activity.groupInfo.baInfo.portrait.originalUrl);
                        } else {
                            activity.avatarView.setImageResource(R.drawable.default_avatar);
                        }
                        if (!TextUtils.isEmpty(activity.groupInfo.baInfo.userName)) {
                            activity.titleView.setText(activity.groupInfo.baInfo.userName);
                        } else {
                            activity.titleView.setText("");
                        }
                        // The menu button is hidden only when a user is logged in and their userId
                        // equals the group owner's userId; with no logged-in user it stays
                        // visible.
                        if (MyApplication.userInfo != null && MyApplication.userInfo.userId.equals(activity.groupInfo.baInfo.userId)) {
                            activity.menuButton.setVisibility(View.GONE);
                        } else {
                            activity.menuButton.setVisibility(View.VISIBLE);
                        }
                    }

                    // The group name is shown or cleared whether or not baInfo was present.
                    if (!TextUtils.isEmpty(activity.groupInfo.groupName)) {
                        activity.subtitleView.setText(activity.groupInfo.groupName);
                    } else {
                        activity.subtitleView.setText("");
                    }
                }
            } else if (ir.code == 450001) {
                activity.showErrorAndFinish(ir.message);
            } else if (ir.code == 450002) {
                UserSession.startLoginActivity(activity);
            } else if (!TextUtils.isEmpty(ir.message)) {
                ToastHelper.showToast(ir.message);
            }
        }
    }
}
