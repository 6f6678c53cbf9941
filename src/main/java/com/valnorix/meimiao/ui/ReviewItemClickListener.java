/*
 * Opens a user's homepage when a row holding a UserInfo is tapped in the show detail's list of
 * likers.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.NavigationUtils;

/**
 * A liker's avatar: the liker's homepage.
 */
final class ReviewItemClickListener implements AdapterView.OnItemClickListener {
    final ShowDetailActivity activity;

    ReviewItemClickListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A tap on a row whose item is not a UserInfo, such as null, does nothing.
        if (item instanceof UserInfo) {
            NavigationUtils.openUserPage(activity, (UserInfo) item);
        }
    }
}
