/*
 * Loads the expert categories into the choice page. It clears the in-flight flag and the loading
 * dialog, then parses the answer as GroupListResponse.Categories. On code 0 with groups present,
 * it passes them to DistrictLoadCallback.show with goodAtArray as the ids chosen before. A failed
 * parse shows nothing; any other code shows the server's message.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.GroupListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The expert categories arrived: shown as the service areas are, those chosen before ticked.
 */
final class CategoryLoadCallback extends ResultCallback {

    final ChooseActivity activity;

    CategoryLoadCallback(ChooseActivity activity) {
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
        GroupListResponse.Categories response = new JsonParser().fromJson(result, GroupListResponse.Categories.class);
        if (response != null && response.code == 0 && response.groups != null) {
            DistrictLoadCallback.show(activity, response.groups, activity.goodAtArray);
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
