/*
 * Turns a click on a grid cell of a LoadMoreGridViewFragment into a CommentActivity launch,
 * passing the adapter's title for that item as the "show_id" extra.
 */
package com.valnorix.meimiao.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.CommentActivity;

final class LoadMoreGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // Header count times column count cells come before the adapter's items: with 1 header and
        // 3 columns, position 5 gives index 2, while positions 0 to 2 go negative and are ignored.
        int index = position - fragment.gridView.getHeaderCount() * fragment.gridView.getNumColumns();
        if (index >= 0) {
            String content = fragment.adapter.getTitle(index);
            Intent intent = new Intent(fragment.getActivity(), CommentActivity.class);
            intent.putExtra("show_id", content);
            fragment.startActivity(intent);
        }
    }

    LoadMoreGridItemClickListener(LoadMoreGridViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final LoadMoreGridViewFragment fragment;
}
