/*
 * Shows the user's orders one page at a time through OrderApi.getOrderList, with pull-to-refresh,
 * a tap-to-load footer, and a reload on the "broadcast_need_refresh_order_list" broadcast.
 * isLoading allows only one request at a time, and page holds the page to request.
 * OrderListLoadCallback receives this activity and a flag saying whether the load is a refresh.
 */
package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.adapter.OrderListAdapter;
import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

public class OrderListActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {
	private ListView listView;
	RefreshView refreshView;

	OrderListAdapter adapter;
	ViewGroup footerView;
	private TextView footerLabel;
	private Button goHomeButton;
	// 头部提示
	private View headerView;
	View hintView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		findViewById(R.id.iv_header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_header_title))
				.setText(R.string.order_list_title);
		listView = (ListView) findViewById(R.id.list_view);
		refreshView = (RefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(this);
		// Tapping the footer reaches onClick under R.id.footer_container and loads the next page.
		// The footer starts hidden.
		footerView = (ViewGroup) View.inflate(listView.getContext(),
				R.layout.product_grid_bottom_layout, null);
		footerLabel = (TextView) footerView.findViewById(R.id.footer_label);
		footerLabel.setText(R.string.sold_out_tip);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.order_list_header_layout, null);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		footerView.setOnClickListener(this);
		footerView.setVisibility(View.GONE);
		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);
		// 购买前去逛逛
		goHomeButton = (Button) findViewById(R.id.btn_go_home);
		goHomeButton.setOnClickListener(this);
		// The hint row in the header starts hidden.
		hintView = headerView.findViewById(R.id.rl_hint);
		hintView.setVisibility(View.GONE);
		loadOrders(true);
		// Unregistered in onDestroy.
		registerReceiver(refreshReceiver, new IntentFilter("broadcast_need_refresh_order_list"));
	}

	private BroadcastReceiver refreshReceiver = new OrderListRefreshReceiver(this);

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	Gson gson = new Gson();
	/**
	 * Page index sent to OrderApi. It starts at 0 and is reset to 0 before each refresh.
	 */
	int page = 0;

	private void loadOrders(boolean isRefresh) {
		// Set here before the request. While it is true, further calls do nothing and nothing is
		// queued.
		if (!isLoading) {
			isLoading = true;
			OrderApi.getOrderList(page, new OrderListLoadCallback(this,
					isRefresh));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer_container:
			loadOrders(false);
			break;
		case R.id.btn_go_home:
			// Sends "0" as tab_id, which MainActivity.handleIntent turns into the home tab, then
			// closes this list.
			Intent inner = new Intent(this, MainActivity.class);
			inner.putExtra("tab_id", String.valueOf(0));
			startActivity(inner);
			finish();
			break;
		case R.id.iv_header_back:
			finish();
			break;
		}

	}

	@Override
	public final void onRefresh() {
		// Refresh starts again from page 0. While a page is still loading the refresh is dropped
		// and page is kept, as that page's reply moves it on.
		if (isLoading) {
			return;
		}
		page = 0;
		loadOrders(true);
	}

	String tag = "OrderListActivity";

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reloads the list from the first page, unless a page is still loading.
		if (isLoading) {
			return;
		}
		page = 0;
		loadOrders(true);
	}

}
