/*
 * Shows a paged list of user shows. onCreate wires the list, its adapter and the pull-to-refresh
 * view, then loads the first page. Refresh and load-more handlers receive this activity, and
 * loadShowList sends each page request to GoodsApi with a ShowListCallback that carries the
 * refreshing flag.
 */
package com.valnorix.meimiao.feature.usercenter.show;

import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.json.JsonHelper;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.stat.Analytics;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.RefreshMode;
import com.valnorix.meimiao.views.RefreshView;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.Properties;

public class UserShowListActivity extends BaseActivity {

	LoadMoreListView listView;
	protected ShowListAdapter adapter;
	RefreshView refreshView;

	JsonHelper jsonMapper = new JsonHelper();

	/**
	 * Zero-based page index sent with each request; loadShowList sets it back to 0 on refresh.
	 */
	int page = 0;
	boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_show_list);

		((TextView) findViewById(R.id.back)).setOnClickListener(new CloseClickListener(this));
		((TextView) findViewById(R.id.header_text)).setText(R.string.magic_show_user);

		listView = (LoadMoreListView) findViewById(R.id.listview);
		adapter = new ShowListAdapter(this);
		listView.setAdapter(adapter);

		refreshView = (RefreshView) findViewById(R.id.refresh_view);
		refreshView.setRefreshMode(RefreshMode.MIDDLE);
		refreshView.setRefreshListener(new RefreshHandler(this));
		listView.setLoadMoreListener(new LoadMoreHandler(this));

		loadShowList(false);
	}

	private void loadShowList(final boolean refreshing) {
		// Drops a call while the requestInFlight flag is set, so a refresh and a load-more cannot
		// both send a request at once.
		if (requestInFlight) {
			return;
		}
		requestInFlight = true;

		showDefaultLoading();

		// A refresh starts again at page 0 and empties the adapter before the request goes out, so
		// the list shows no old rows when the first page arrives.
		if (refreshing) {
			page = 0;
			adapter.clear();
		}
		Properties ps = new Properties();
		ps.put("pg", String.valueOf(page));
		Analytics.getInstance().onEvent(this, "drag_loadmore", 0.f, ps, null);

		// Requests the current page in pages of 20, with no cursor and an empty extra-parameter
		// list.
		GoodsApi.requestList("showlist/user_normal_show_list", null, "" + page, "20",
				new ArrayList<NameValuePair>(), new ShowListCallback(this, refreshing));
	}

}
