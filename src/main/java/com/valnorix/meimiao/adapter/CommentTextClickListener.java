/*
 * Opens the comment screen when a row's subtitle text is tapped, after logging the same show_click
 * event as the content area. The row position comes from the divider view's tag, which getView
 * sets on every bind.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.Properties;

final class CommentTextClickListener implements View.OnClickListener {
    final FeedShow item;
    final ViewHolder holder;
    final ShowListAdapter adapter;

    CommentTextClickListener(ShowListAdapter adapter, FeedShow feed, ViewHolder viewHolder) {

        this.adapter = adapter;
        this.item = feed;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // An empty or null show id turns the tap into a no-op.
        if (!TextUtils.isEmpty(item.showId)) {
            int position = (Integer) holder.dividerView.getTag();
            Properties props = new Properties();
            // Position 19 reports pg 0 and position 20 reports pg 1, because the division drops
            // the remainder.
            props.put("pg", String.valueOf(position / 20));
            props.put("sid", item.showId);
            StatisticsManager.getInstance().logValueEvent(adapter.activity, "show_click", -1.0F, props);
            Intent intent = new Intent(adapter.activity, CommentActivity.class);
            intent.putExtra("show_id", item.showId);
            adapter.activity.startActivity(intent);
        }
    }
}
