/*
 * Passes the raw work-time answer to onWorkTimeLoaded after clearing the in-flight flag and the
 * loading dialog. Parsing and any error message are left to the activity. A network failure only
 * shows a toast.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The week's work time arrived: the page shows it.
 */
final class WorkTimeDataCallback extends ResponseCallback {

    final BaWorkTimeSetup activity;

    WorkTimeDataCallback(BaWorkTimeSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        activity.onWorkTimeLoaded(result);
    }
}
