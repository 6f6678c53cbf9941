/*
 * Handles taps on a row's follow button. A signed-out user is sent to the login screen. Otherwise
 * the tap logs a follow_click event and asks UserApi to change the author's follow state, and
 * FollowCallback applies the reply to the list.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.AccountManager;
import com.valnorix.meimiao.utils.TextFormatUtils;

import java.util.Properties;

final class FollowClickListener implements View.OnClickListener {

    final FeedShow item;
    final ViewHolder holder;
    final ShowListAdapter adapter;

    FollowClickListener(ShowListAdapter adapter, FeedShow feed, ViewHolder viewHolder) {

        this.adapter = adapter;
        this.item = feed;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        AccountManager.getInstance();
        if (!AccountManager.isLoggedIn()) {
            adapter.activity.startActivity(new Intent(adapter.activity, LoginActivity.class));

        } else if (item != null && item.userInfo != null) {
            Properties props = new Properties();
            // The divider tag holds the row position set in getView. Divided by 20, row 25 reports
            // pg 1.
            props.put("pg", String.valueOf((Integer) holder.dividerView.getTag() / 20));
            StatisticsManager.getInstance().logValueEvent(adapter.activity, "follow_click", -1.0F, props);
            // The request type sent to the server is derived from the author's current follow flag
            // by TextFormatUtils.mapStatus.
            int requestType = TextFormatUtils.mapStatus(item.userInfo.isFollow);
            // The event above is logged even when this check drops the tap because another request
            // is still pending.
            if (!adapter.requesting) {
                adapter.requesting = true;
                UserApi.follow(item.userInfo.userId, String.valueOf(requestType),
                        new FollowCallback(adapter, item.userInfo.userId));
            }
        }
    }
}
