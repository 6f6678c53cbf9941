/*
 * Click handler for the liker grid in CommentActivity. The last cell acts as the like button: it
 * logs a like_click event and sends a logged-out user to LoginActivity. Otherwise it flips the
 * like icon and asks the activity to toggle the like. Any other cell opens the homepage for that
 * user.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.MyApplication;

import java.util.Properties;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CommentActivity activity;

    ListItemClickListener(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position,
            final long id) {
        // The like button is the final adapter position, e.g. position 4 when there are 5 items.
        if (position == activity.gridAdapter.getCount() - 1) {
            Properties properties = new Properties();
            properties.put("pos", "0");
            StatisticsManager.getInstance().logValueEvent(activity, "like_click", -1.0F, properties);

            // like button
            if (MyApplication.userInfo == null
                    || TextUtils.isEmpty(MyApplication.userInfo.userId)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                return;
            }

            // (isLike + 1) % 2 flips 0 to 1 and 1 to 0, and the icon changes before the request
            // completes.
            int likeAction = (activity.showDetail.likeInfo.isLike + 1) % 2;

            if (likeAction == 0) {
                activity.likeIcon.setImageResource(R.drawable.like_icon);
            }
            else {
                activity.likeIcon.setImageResource(R.drawable.liked_icon);
            }

            activity.toggleLike(likeAction, activity.showDetail.showId);
        }
        else {
            UserInfo info = activity.gridAdapter.getItem(position);
            if (info != null && !TextUtils.isEmpty(info.userId)) {
                Class<?> target = UserHomepageActivity.class;
                // userType 3 selects BAHomepageActivity; every other type uses
                // UserHomepageActivity.
                if (info.userType == 3) {
                    target = BAHomepageActivity.class;
                }
                Intent intent = new Intent(activity, target);
                intent.putExtra("user_name", info.userName);
                intent.putExtra("user_id", info.userId);
                activity.startActivity(intent);
            }
        }
    }
}
