package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;

/**
 * The show's author: the author's homepage (a BA's for type 3).
 */
final class ShowUserClickListener implements View.OnClickListener {
    final ShowDetailActivity activity;

    ShowUserClickListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    static void openHomepage(Activity activity, String userId, String name, int type) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(activity, type == 3 ? BAHomepageActivity.class : UserHomepageActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", name);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (activity.showData != null && activity.showData.userInfo != null) {
            openHomepage(activity, activity.showData.userInfo.userId, activity.showData.userInfo.userName,
                    activity.showData.userInfo.userType);
        }
    }
}
