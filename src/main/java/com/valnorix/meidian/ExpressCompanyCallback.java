package com.valnorix.meidian;

import android.content.Intent;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.model.SimpleResponse;

/**
 * The express companies arrived and go to the shipping page (message 10003), the first time. A user
 * who is not logged in is sent to the login page, and the page stops asking until then.
 */
final class ExpressCompanyCallback extends HandlerCallback {

    final ShipActivity activity;

    ExpressCompanyCallback(ShipActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 400004) {
            ShipActivity.markLoginRequired(activity);
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // The list arrives once: a later resume (back from the scanner) keeps the rows shown.
        if (activity.companyViews.isEmpty()) {
            super.onComplete(result);
        }
    }
}
