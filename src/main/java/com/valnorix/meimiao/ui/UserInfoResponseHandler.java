package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The user a chat was opened with by id alone: his name in the title, his avatar on his messages,
 * the call button when his phone is known.
 */
final class UserInfoResponseHandler extends ResponseCallback {
    final IMo2oActivity activity;

    UserInfoResponseHandler(IMo2oActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.handler.sendEmptyMessage(10002);
    }

    @Override
    public final void onComplete(String response) {
        UserInfoResponse result = activity.jsonParser.fromJson(response, UserInfoResponse.class);
        if (result != null && result.code == 0 && result.data != null && activity.messageAdapter != null) {
            activity.user = result.data;
            activity.messageAdapter.setUserInfo(activity.user);
            if (!TextUtils.isEmpty(activity.user.userName)) {
                ((TextView) activity.findViewById(R.id.nick_name)).setText(activity.user.userName);
            }
            if (!TextUtils.isEmpty(activity.user.phone)) {
                activity.callButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
