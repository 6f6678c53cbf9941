/*
 * Opens the comment screen for a tapped show in the search grid, first logging a show_click event
 * with the fragment's search filters, its page value and the current city.
 */
package com.valnorix.meimiao.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.CityManager;

import java.util.Properties;

final class SearchItemClickListener implements OnItemClickListener {

	final SearchListFragment f;

	SearchItemClickListener(SearchListFragment f) {
		this.f = f;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// skip the header rows of the grid
		final int orignPos = position
				- f.gridView.getHeaderViewCount() * f.gridView.getNumColumns();
		// Header cells give a negative index and are ignored; for example one header row in a
		// two-column grid turns position 1 into -1 and position 5 into adapter index 3.
		if (orignPos >= 0) {
			final String showId = f.adapter.getShowId(orignPos);
			final Properties props = new Properties();
			props.put("pg", String.valueOf(f.page - 1));
			props.put("word", f.keyword);
			props.put("category", f.categoryId);
			props.put("brand", f.brandId);
			props.put("area", f.areaId);
			props.put("sort", f.sortType);
			// The city code comes from the shared city manager, not from the fragment.
			props.put("city", CityManager.getInstance().getCityCode());
			StatisticsManager.getInstance().logValueEvent(f.getActivity(),
					"show_click", 0.0F, props);
			final Intent intent = new Intent(f.getActivity(),
					CommentActivity.class);
			intent.putExtra("show_id", showId);
			f.startActivity(intent);
		}
	}
}
