/*
 * Handles taps on the category grid by removing header cells from the position and looking up the
 * show id at that index. It then logs a "show_click" event with page and category name, and opens
 * CommentActivity for that show.
 */
package com.valnorix.meimiao.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.Properties;

final class CategoryListItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListFragment fragment;

    CategoryListItemClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(11)
    @Override
    public final void onItemClick(AdapterView<?> av, View view, int position, long rowId) {
        // skip the header rows of the grid
        position = position - (fragment.gridView.getHeaderCount()) * fragment.gridView.getNumColumns();
        // With two header rows in a two-column grid, positions 0 to 3 are header cells and become
        // negative, so they are ignored; position 4 maps to item 0.
        if (position >= 0) {
            String showId = fragment.adapter.getTitle(position);
            Properties prop = new Properties();
            prop.put("pg", String.valueOf(fragment.pageIndex - 1));
            prop.put("category", fragment.categoryName);
            StatisticsManager.getInstance().logValueEvent(fragment.getActivity(),
                    "show_click", 0.0F, prop);
            Intent it = new Intent(fragment.getActivity(), CommentActivity.class);
            it.putExtra("show_id", showId);
            fragment.startActivity(it);
        }
    }
}
