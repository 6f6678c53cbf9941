/*
 * Shows the dashboard notice from the answer. The text is set on the notice view, and the notice
 * shows only when that text is non-empty.
 */
package com.valnorix.meidian;

import android.text.TextUtils;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.NoticeResponse;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The dashboard's notice: shown while there is one, hidden when it is empty or refused.
 */
final class MainRefreshCallback extends ResponseCallback {

    final MeiDianMainActivity activity;

    MainRefreshCallback(MeiDianMainActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request leaves the notice as it was.
     */
    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String result) {
        NoticeResponse response = new JsonParser().fromJson(result, NoticeResponse.class);
        // A refusal or missing data yields null. Null both clears the text view and, being empty
        // to TextUtils.isEmpty, hides the notice.
        String notice = response != null && response.code == 0 && response.data != null ? response.data.notice : null;
        ((TextView) activity.findViewById(R.id.dian_notice)).setText(notice);
        MeiDianMainActivity.setNoticeVisible(activity, !TextUtils.isEmpty(notice));
    }
}
