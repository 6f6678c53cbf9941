/*
 * Turns a tap on an avatar in the question detail screen into a launch of that user's homepage,
 * picking the screen by user type.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.UserInfo;

/**
 * The asker's avatar opens his homepage: an adviser's (type 3) or a user's.
 */
final class AvatarClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final UserInfo user;

    AvatarClickListener(QuestionDetailActivity activity, UserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // Only userType 3 opens BAHomepageActivity; any other value falls through to
        // UserHomepageActivity.
        Intent intent = new Intent(activity, user.userType == 3 ? BAHomepageActivity.class : UserHomepageActivity.class);
        // Both homepages get the same user_id and user_name extras.
        intent.putExtra("user_id", user.userId);
        intent.putExtra("user_name", user.userName);
        activity.startActivity(intent);
    }
}
