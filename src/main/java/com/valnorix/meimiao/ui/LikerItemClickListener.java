package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.adapter.ImageGridAdapter;
import com.valnorix.meimiao.utils.NavigationUtils;

/** A liker in the grid of likers: that user's homepage (the last cell, "more", opens nothing). */
final class LikerItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;

    LikerItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();
        if (adapter.getItemViewType(position) == 0) {
            NavigationUtils.openUserPage(activity, adapter.getItem(position));
        }
    }
}
