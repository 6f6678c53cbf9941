/*
 * Shows the user's orders in a paged list with a load-more footer and a header holding an
 * empty-state layout. Pull-to-refresh and onNewIntent reset page to 0 and reload; the footer loads
 * without the refresh flag. Each load goes through OrderApi.loadOrders with an OrderPageCallback,
 * unless the requestInFlight flag shows a request is already pending. Activity results either
 * refresh after payment or mark the current order's status, and onDestroy unregisters the order
 * event listener from EventBus2.
 */
package com.valnorix.meimiao.feature.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.event.EventBus2;
import com.valnorix.meimiao.event.OrderEventListener;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.home.MainActivity;
import com.valnorix.meimiao.model.Order;
import com.valnorix.meimiao.views.RefreshListener;
import com.valnorix.meimiao.views.RefreshView;

/**
 * 订单列表页面
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener, RefreshListener {
	private ListView listView;

	RefreshView refreshView;

	OrderListAdapter adapter;
	ViewGroup loadMoreView;
	private TextView loadMoreText;
	private Button vipButton;
	private View headerView;
	View emptyView;

	JsonParser jsonParser = new JsonParser();
	/**
	 * Passed to OrderApi.loadOrders; the code here only ever resets it to 0, on refresh and on a
	 * new intent.
	 */
	int page = 0;

	private String tag = "OrderListActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		findViewById(R.id.back_button).setOnClickListener(this);
		((TextView) findViewById(R.id.title_view)).setText(R.string.title_order_list);
		listView = (ListView) findViewById(R.id.list_view);
		refreshView = (RefreshView) findViewById(R.id.refresh_view);
		refreshView.setRefreshListener(this);
		// Hidden at first; onClick calls loadOrders(false) when the clicked view's id is
		// loadmore_view.
		loadMoreView = (ViewGroup) View.inflate(listView.getContext(), R.layout.view_cell_loadmore_done, null);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadmore_text);
		loadMoreText.setText(R.string.load_more);
		headerView = LayoutInflater.from(this).inflate(R.layout.view_no_order, null);

		listView.addHeaderView(headerView);
		listView.addFooterView(loadMoreView);
		loadMoreView.setOnClickListener(this);
		loadMoreView.setVisibility(View.GONE);
		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);

		vipButton = (Button) findViewById(R.id.vip_button);
		vipButton.setOnClickListener(this);

		// The empty layout sits inside the list header and stays hidden until updateEmptyView
		// finds no items.
		emptyView = headerView.findViewById(R.id.empty_layout);
		emptyView.setVisibility(View.GONE);

		loadOrders(true);
	}

	/**
	 * Unregistered from EventBus2 in onDestroy.
	 */
	private OrderEventListener orderEventListener = new OrderListEventListener(this);

	/**
	 * Counts adapter items only, so the empty state shows when getCount() is 0 or less.
	 */
	final void updateEmptyView() {
		if (adapter.getCount() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 114 shows the payment loading dialog and reloads from page 0. Code 10 sets the
		// status of the order at the adapter's current position to 2 when that position is 0 or
		// more. Other codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 114:
					showLoadingDialog(getString(R.string.loading_pay));
					onRefresh();
					break;
				case 10:
					int position = adapter.getCurrentPosition();
					if (position >= 0) {
						((Order) adapter.getOrders().get(position)).status = 2;
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}

	/**
	 * A call made while a request is pending only shows loading and is dropped, not queued.
	 */
	private void loadOrders(final boolean refresh) {
		if (requestInFlight) {
			showDefaultLoading();
		} else {
			requestInFlight = true;
			showDefaultLoading();
			OrderApi.loadOrders(page, new OrderPageCallback(this, refresh));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				finish();
				break;
			case R.id.loadmore_view:
				loadOrders(false);
				break;
			case R.id.vip_button:
				// 去商品
				final Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("scheme_name", "home_vip");
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public final void onRefresh() {
		page = 0;
		loadOrders(true);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		page = 0;
		loadOrders(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus2.getInstance().unregister(orderEventListener);
	}
}
