/*
 * Handles the follow request for targetId. A code 0 response starts chat with the target;
 * otherwise it posts 10001 for a request exception, or 10002 for an empty, unparsable or non-zero
 * response, to the fragment's handler. Progress is hidden through hideProgress on every path.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class BAHomeFollowCallback extends ResponseCallback {
    final BAHomeFragment fragment;
    final String targetId;

    BAHomeFollowCallback(BAHomeFragment fragment, String targetId) {
        this.fragment = fragment;
        this.targetId = targetId;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.handler.sendEmptyMessage(10001);
        fragment.hideProgress();
    }

    @Override
    public final void onComplete(String response) {
        // An empty body sends 10002 and hides the loading progress.
        if (TextUtils.isEmpty(response)) {
            fragment.handler.sendEmptyMessage(10002);
            fragment.hideProgress();
        } else {
            SimpleResponse simpleRes = fragment.parser.parse(response,
                    SimpleResponse.class);
            if (simpleRes != null && simpleRes.code == 0) {
                fragment.startChat(targetId);
            } else {
                fragment.handler.sendEmptyMessage(10002);
            }
            // This call also runs after startChat, so the progress is cleared whether or not the
            // follow succeeded.
            fragment.hideProgress();
        }
    }
}
