/*
 * Opens the homepage of a message's sender when the sender's avatar or name is tapped. A sender of
 * type 3 goes to BAHomepageActivity and any other to UserHomepageActivity; both get the sender's
 * id and nickname as extras.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.Message;

/**
 *通知页面点击事件
 * 
 */
final class NotificationUserClickListener implements View.OnClickListener {

    final UserCommentAdapter adapter;
    final Message item;

    NotificationUserClickListener(UserCommentAdapter adapter, Message item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.sender != null) {
            // Nothing happens when there is no sender or its userId is empty.
            if (TextUtils.isEmpty(item.sender.userId)) {
                return;
            }
            Intent intent;
            if (item.sender.type == 3){
                intent = new Intent(adapter.context, BAHomepageActivity.class);
            } else {
                intent = new Intent(adapter.context, UserHomepageActivity.class);
            }
            intent.putExtra("user_id", item.sender.userId);
            intent.putExtra("user_name", item.sender.nickname);
            // Starts the activity from the adapter's context, which is also the context the intent
            // was built with.
            adapter.context.startActivity(intent);
        }
    }
}
