/*
 * Opens CommentActivity for the tapped show in the load-more grid, passing the adapter's getTitle
 * value for that item as show_id.
 */
package com.valnorix.meimiao.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.CommentActivity;

final class LoadMoreItemClickListener implements AdapterView.OnItemClickListener {

	final LoadMoreGridViewFragment loadMoreGridViewFragment;

	LoadMoreItemClickListener(LoadMoreGridViewFragment loadMoreGridViewFragment) {
		this.loadMoreGridViewFragment = loadMoreGridViewFragment;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header cells are skipped by subtracting header count times column count; e.g. one header
		// row across 3 columns maps position 4 to item 1, and taps on the header go negative and
		// are ignored.
		int position2 = position
				- (this.loadMoreGridViewFragment.gridView.getHeaderCount() * this.loadMoreGridViewFragment.gridView.getNumColumns());
		if (position2 >= 0) {
			String showId = this.loadMoreGridViewFragment.adapter.getTitle(position2);
			Intent i = new Intent(this.loadMoreGridViewFragment.getActivity(), CommentActivity.class);
			i.putExtra("show_id", showId);
			this.loadMoreGridViewFragment.startActivity(i);
		}
	}
}
