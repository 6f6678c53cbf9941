/*
 * Applies a follow-status reply to HomepageActivity. After hiding progress it parses
 * FollowResponse. On code 0 with data, it stores isFollow in currentSort, sets followButton's text
 * through TextFormatUtils.getOrderStatusText and updates the button's selected state. The server
 * message is toasted whenever parsing gives a result, whatever the code.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.ToastHelper;

final class ProfileStatusCallback extends ResponseCallback {
    final HomepageActivity activity;

    ProfileStatusCallback(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        ToastHelper.showToast(R.string.account_error_unknown);
        this.activity.hideProgress();
    }

    @Override
    public final void onComplete(String response) {
        this.activity.hideProgress();
        if (!TextUtils.isEmpty(response)) {
            FollowResponse result = new JsonParser().fromJson( response, FollowResponse.class);
            if (result != null) {
                if (result.code == 0 && result.data != null) {
                    this.activity.currentSort = result.data.isFollow;
                    this.activity.followButton.setText(TextFormatUtils.getOrderStatusText(this.activity.currentSort));
                    // Only values 1 and 2 select the button; any other value, including 0, clears
                    // the selection. For example, isFollow 2 gives selected and 3 gives
                    // unselected.
                    if (1 == this.activity.currentSort || 2 == this.activity.currentSort) {
                        this.activity.followButton.setSelected(true);
                    } else {
                        this.activity.followButton.setSelected(false);
                    }
                }
                ToastHelper.showToast(result.message);
            }
        }
    }
}
