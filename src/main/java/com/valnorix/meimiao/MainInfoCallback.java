/*
 * Reacts to a pushed message on MainActivity by summing four counts from a QuadResponse and
 * toggling the badge. The badge is shown when the total is positive, a user is logged in and
 * currentPosition is not 3. It is hidden when the total is not positive or no user is logged in.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.QuadResponse;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.UserSession;

final class MainInfoCallback implements MessageListener {
    final MainActivity activity;

    MainInfoCallback(MainActivity mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onMessage(String message) {
        if (!(TextUtils.isEmpty(message))) {
            DebugLogger.error("mainActivity:" + message);
            JsonParser jsonParser = new JsonParser();
            QuadResponse quadResponse = jsonParser
                    .parse(message, QuadResponse.class);
            if (quadResponse != null && quadResponse.code == 0
                    && quadResponse.data != null) {
                // The four values are added after Integer.valueOf; for example 1, 0, 2 and 0 give
                // 3, which shows the badge.
                int likeCount = Integer.valueOf(quadResponse.data.first).intValue()
                        + Integer.valueOf(quadResponse.data.second).intValue()
                        + Integer.valueOf(quadResponse.data.third).intValue()
                        + Integer.valueOf(quadResponse.data.fourth).intValue();
                if (likeCount > 0) {
                    if (UserSession.isLoggedIn()) {
                        // On position 3 with a positive total nothing is changed, because of the
                        // return below, so the badge keeps its current state.
                        if (!(this.activity.currentPosition == 3)) {
                            activity.setBadgeVisible(true);
                        }
                        return;
                    }
                }
                // Reached when the total is 0 or less, or when no user is logged in.
                activity.setBadgeVisible(false);
            }
        }
    }
}
