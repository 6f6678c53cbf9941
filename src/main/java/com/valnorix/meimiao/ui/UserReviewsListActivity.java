/*
 * Shows a paged list of reviews, filtered by the user and goods ids from the launching intent,
 * with pull-to-refresh and load-more. requestReviews sends a request of 20 items, and the reply
 * arrives in handleMessage as what 10003. There it is parsed into ReviewResult and either appended
 * or, after a refresh, replaces the list. requestInFlight, hasPendingResult and needsRefresh link
 * the two methods: they block overlapping requests, mark refreshes, and stop load-more after an
 * empty page.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ReviewListAdapter;
import com.valnorix.meimiao.api.ReviewApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.ReviewResult;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

public class UserReviewsListActivity extends BaseActivity {
	private JsonParser jsonHelper = new JsonParser();

	private LoadMoreListView listView;
	private ReviewListAdapter adapter;
	private String userId;
	private String goodsId;
	private RefreshView refreshView;
	
	public static void start(Context context, String goodsId) {
		Intent intent = new Intent(context, UserReviewsListActivity.class);
		intent.putExtra("goods_id", goodsId);
		// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10003: {
			String json = msg.obj.toString();
			ReviewResult result = jsonHelper.fromJson(json, ReviewResult.class);
			if (result != null) {
				// onCreate already creates the adapter, so this branch matters only if it were
				// null.
				if (result.code == 0 && adapter == null) {
					adapter = new ReviewListAdapter(this);
					listView.setAdapter(adapter);
				}
				if (result.data != null && result.data.shows != null
						&& result.data.shows.size() > 0) {
					// hasPendingResult is true for a refresh request, so old items are cleared
					// before the new page is added.
					if (!hasPendingResult && adapter.getItems() != null) {
						adapter.addItems(result.data.shows);
					} else {
						adapter.clearItems();
						adapter.addItems(result.data.shows);
					}
					needsRefresh = false;
					isLoginRequired = true;
				} else {
					// An empty page clears the list on refresh and sets needsRefresh, which
					// disables load-more until the next refresh.
					if (hasPendingResult) {
						adapter.clearItems();
					}
					needsRefresh = true;
				}
				if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
					listView.setHintText(R.string.no_review_tip);
				} else {
					listView.hideHintText();
				}
				
				listView.setHasMore(!needsRefresh);

				listView.resetLoading();

				adapter.notifyDataSetChanged();
			} else {
				break;
			}
			break;
		}
		}
		// Runs after every message, so the next request is allowed and the pull-to-refresh spinner
		// stops.
		requestInFlight = false;
		if (refreshView != null)
			refreshView.finishRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userId = getIntent().getStringExtra("user_id");
		goodsId = getIntent().getStringExtra("goods_id");
		setContentView(R.layout.activity_user_reviews_list);
		
		findViewById(R.id.top_left_img).setOnClickListener(new UserReviewsBackListener(this));
		((TextView)findViewById(R.id.top_mid_text)).setText(getString(R.string.reviews_from_fashion_star));
		
		listView =  (LoadMoreListView) findViewById(R.id.listview);
		adapter = new ReviewListAdapter(this);
		listView.setAdapter(adapter);
		
		refreshView = (RefreshView) findViewById(R.id.refresh_view);
		refreshView.setDirectionRatio(OpacityLevel.MIDDLE);

		listView.setOnLoadMoreListener(new UserReviewsLoadMoreListener(this));

		refreshView.setOnRefreshListener(new UserReviewsRefreshListener(this));

		requestReviews(true);
	}

	void requestReviews(boolean refresh) {
		// A refresh may start whenever no request is running; load-more also needs needsRefresh
		// false. The counter sent with each request resets to 0 on refresh and grows by one per
		// load-more, so a refresh followed by two load-mores sends 0, 1, 2.
		if (!requestInFlight && (refresh || !needsRefresh)) {
			requestInFlight = true;
			hasPendingResult = refresh;
			if (refresh){ 
				retryCount = 0;
			}else {
				retryCount++;
			}
			ReviewApi.getUserReviews(userId, goodsId,
					retryCount, 20, new UserReviewsCallback(this));
		}
	}
}
