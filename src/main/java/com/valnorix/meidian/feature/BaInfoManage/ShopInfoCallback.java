/*
 * Shows the shop's details once they arrive. After clearing the in-flight flag and the loading
 * dialog, it parses a ShopInfoResponse and keeps it in shopInfo. It then copies each user field
 * into its view through setTextOrEmpty and stores the covers on the activity.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.ShopInfoResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The shop's details arrived: the page shows them (blank where unset) and keeps the showcase
 * pictures for the showcase editor.
 */
final class ShopInfoCallback extends ResponseCallback {

    final ShopDetailSettingActivity activity;

    ShopInfoCallback(ShopDetailSettingActivity activity) {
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
        ShopInfoResponse response = new JsonParser().fromJson(result, ShopInfoResponse.class);
        // A failed parse, a non-zero code or a missing userInfo stops here without touching any
        // view or shopInfo. Only an answer that parsed shows its message.
        if (response == null || response.code != 0 || response.userInfo == null) {
            if (response != null) {
                ToastUtil.showToast(response.message);
            }
            return;
        }
        // shopInfo is assigned before any view is filled, including the area line, which comes
        // from getAreaNames rather than from a user field.
        activity.shopInfo = response;
        UserInfo user = response.userInfo;
        ShopDetailSettingActivity.setTextOrEmpty(activity.userNameView, user.userName);
        ShopDetailSettingActivity.setTextOrEmpty(activity.titleView, user.title);
        ShopDetailSettingActivity.setTextOrEmpty(activity.introView, user.intro);
        ShopDetailSettingActivity.setTextOrEmpty(activity.shopNameView, user.shopName);
        ShopDetailSettingActivity.setTextOrEmpty(activity.addressView, user.shopAddress);
        ShopDetailSettingActivity.setTextOrEmpty(activity.phoneView, user.shopPhone);
        ShopDetailSettingActivity.setTextOrEmpty(activity.areaView, activity.getAreaNames());
        activity.covers = user.covers;
    }
}
