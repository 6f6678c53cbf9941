/*
 * Opens the show detail screen for a tapped feed message, using the id of the show it refers to.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.Message;

/**
 * A message of the feed tapped: the show it is about.
 */
final class NotificationLoadCallback implements AdapterView.OnItemClickListener {
    final FeedListActivity activity;

    NotificationLoadCallback(FeedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any row that is not a Message, and any message with no show, does nothing when tapped.
        if (item instanceof Message && ((Message) item).show != null) {
            ShowDetailActivity.start(activity, ((Message) item).show.showId);
        }
    }
}
