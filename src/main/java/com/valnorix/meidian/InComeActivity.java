/*
 * Shows the income list: a header with total and available income, shop name and a bank card link,
 * above a paged list of bills. onCreate requests the bill summary and the first page. Further
 * pages come through load-more, and pull-to-refresh reloads from page 1. loadData and
 * handleMessage share requestInFlight, pageNumber, hasPendingResult and needsRefresh. loadData
 * sets these before each "bill/get_list" request, and handleMessage with what 10003 replaces or
 * extends the adapter's items, decides whether more pages exist and clears the in-flight flag.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.IncomeListResponse;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 收益清单
 */
public class InComeActivity extends BaseActivity implements OnClickListener, OnRefreshListener{

	private TextView titleView;
	private TextView backView;
	private RefreshView refreshView;
	private LoadMoreListView listView;
	private NotificationRefreshListener adapter;
	
	TextView totalIncomeView;
	TextView availableIncomeView;
	private TextView bankCardView;
	private TextView shopNameView;
	// 分页
	private int pageNumber = 1;
	/**
	 * Sent as the count parameter, so each successful load-more grows the list by at most this
	 * many items.
	 */
	private int pageSize = 20;
	private OnLoadMoreListener loadMoreListener = new IncomeLoadMoreListener(this);

	/**
	 * Lets outside listeners request the next page; it never forces a refresh.
	 */
	static void loadMore(InComeActivity activity) {
		activity.loadData(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_activity_income);
		enableTouchKeyboardHide();
		
		titleView = (TextView) findViewById(R.id.title);
		backView = (TextView) findViewById(R.id.back);
		titleView.setText(R.string.meidian_sumery);
		refreshView = (RefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(this);
		listView = (LoadMoreListView) findViewById(R.id.list_view);
		View headView = LayoutInflater.from(this).inflate(R.layout.dian_list_account_head, null);
		TypefaceUtils.applyTypeface(headView);
		totalIncomeView = (TextView) headView.findViewById(R.id.totalcount);
		availableIncomeView = (TextView) headView.findViewById(R.id.available_count);
		shopNameView = (TextView) headView.findViewById(R.id.shop_name);
		bankCardView = (TextView) headView.findViewById(R.id.card_no);
		
		listView.addHeaderView(headView);
		if (adapter == null) {
			adapter = new NotificationRefreshListener(this, this);
			listView.setAdapter(adapter);
		}
		
		UserSession.getInstance();
		// The shop name row is hidden while the card still needs authorization.
		if(UserSession.needsCardAuth()){
			headView.findViewById(R.id.shop_name_layout).setVisibility(View.GONE);
		}
		if(MyApplication.userInfo != null)
			shopNameView.setText(MyApplication.userInfo.shopName);
		
		listView.setOnLoadMoreListener(new LikeRefreshListener(this));
		backView.setOnClickListener(this);
		bankCardView.setOnClickListener(this);
		showDefaultLoading();
		// The summary and the first list page are requested back to back, with one loading
		// indicator shown for both.
		ApiClient.request(new ArrayList<NameValuePair>(), "bill/summary", "get", new LikeLoadCallback(this));
		loadData(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UserSession.getInstance();
		if(UserSession.needsCardAuth()){
			// Set on every resume, so the label changes after the user returns from
			// BankCardAuthActivity.
			bankCardView.setText(R.string.mepdian_go_to_authorize);
		}else{
			bankCardView.setText(R.string.meidian_modify_card_info);
		}
	}

	JsonParser jsonParser = new JsonParser();
	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10003:
			String json = msg.obj.toString();
			IncomeListResponse notificationList = jsonParser.parse(json,
					IncomeListResponse.class);
			if (notificationList != null) {
				if (notificationList.code == 0 && notificationList.data != null && notificationList.data.items != null) {
					if (adapter == null) {
						adapter = new NotificationRefreshListener(this, this);
					}
					// A refresh response (hasPendingResult true) replaces the list, and a
					// load-more response is appended.
					if (!hasPendingResult&&adapter.getItems() != null) {
						adapter.getItems().addAll(notificationList.data.items);
					} else {
						adapter.setItems(notificationList.data.items);
					}
					// needsRefresh becomes true once every item is loaded. For a total of 45 with
					// pages of 20, size is 20 after page 1, 40 after page 2, and 45 after page 3.
					// Since 45 >= 45, setHasMore(false) is called and later load-more calls do
					// nothing.
					needsRefresh = adapter.getItems().size() >= notificationList.data.total;
					listView.setHasMore(!needsRefresh);
					listView.resetLoading();
					
					adapter.notifyDataSetChanged();
					if(hasPendingResult){
						// Only a refresh marks items read, using the current time in milliseconds.
						MessageApi.updateReadTime("" + System.currentTimeMillis(), 6, new TabConfigCallback(this));
					}
						
				}
			}
			break;
			
		}
		// Runs for every message, even when parsing fails or code is nonzero, so the refresh
		// spinner stops and the next load is not blocked.
		refreshView.finishRefresh();
		requestInFlight = false;
	}

	private void loadData(boolean isRefresh) {
		if (requestInFlight)
			return;
		// A refresh is always sent; load-more is sent only while needsRefresh is false.
		if (isRefresh || !needsRefresh) {
			requestInFlight = true;
			if (isRefresh) {
				pageNumber = 1;
			} else {
				// The page number advances before the request, so the response belongs to page
				// pageNumber.
				pageNumber++;
			}
			hasPendingResult = isRefresh;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page", pageNumber+""));
			params.add(new BasicNameValuePair("count", pageSize+""));
			ApiClient.request(params, "bill/get_list", "get",
					new LikeEventListener(this));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			
			finish();
			break;
		case R.id.card_no://绑定银行卡
			startActivity(new Intent(this, BankCardAuthActivity.class));
			break;
		}
	}
	
	@Override
	public final void onRefresh() {
		loadData(true);
	}


}
