/*
 * Opens the comment screen for a feed row when its content area is tapped, after logging a
 * show_click event. The row position is read from the tag that ShowListAdapter.getView stores on
 * the holder's divider view, so that tag must be set before any click arrives.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.Properties;

final class CommentButtonClickListener implements View.OnClickListener {
    final FeedShow item;
    final ViewHolder holder;
    final ShowListAdapter adapter;

    CommentButtonClickListener(ShowListAdapter adapter, FeedShow feed, ViewHolder viewHolder) {

        this.adapter = adapter;
        this.item = feed;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Rows without a show id ignore the tap. No event is logged and no screen opens.
        if (!TextUtils.isEmpty(item.showId)) {
            int position = (Integer) holder.dividerView.getTag();
            Properties props = new Properties();
            // Integer division groups rows by twenties. Position 45 reports pg 2, and positions 0
            // to 19 report pg 0.
            props.put("pg", String.valueOf(position / 20));
            props.put("sid", item.showId);
            StatisticsManager.getInstance().logValueEvent(adapter.activity, "show_click", -1.0F, props);
            Intent intent = new Intent(adapter.activity, CommentActivity.class);
            intent.putExtra("show_id", item.showId);
            adapter.activity.startActivity(intent);
        }
    }
}
