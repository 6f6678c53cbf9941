/*
 * Shows one shop's page: a header view bound to the shop's details, and below it a paged,
 * pull-to-refresh list of the shop's shows. Callers must set shopId before the view is created,
 * because onCreateView starts the first load with it. loadData sets the shared loading flags and
 * sends the requests. handleMessage parses the JSON replies, then fills the adapter or binds the
 * header, and clears isLoading once the list reply is handled. Paging uses a timestamp cursor plus
 * a page counter that grows by one for each successful reply.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ShowAdapter;
import com.valnorix.meimiao.adapter.SimpleListAdapter;
import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.model.UserInfoDetailResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.BAHomepageView;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

public class BAHomepageFrament extends BaseFragment implements
		OnRefreshListener {

	/**
	 * Counts the list replies handled with success. It is sent as the page number on
	 * load-more.
	 */
	int pageCount;
	LoadMoreListView listView;
	private BAHomepageView homepageView;
	private ShowAdapter adapter;
	private Gson gson = new Gson();
	/**
	 * Timestamp from the last non-empty list reply. Load-more sends it, while a refresh sends "0".
	 */
	private String nextCursor = "0";
	private OnLoadMoreListener loadMoreListener = new BAHomepageLoadMoreListener(
			this);
	/**
	 * Host activity from onAttach. It is the context for the spacer header and the refresh event.
	 */
	Activity activity3;
	/**
	 * Sent with the shop details request and with every list request. It stays null until
	 * setShopId is called.
	 */
	private String shopId;
	private RefreshView refreshView;

	private View rootView;

	// Entry point for the load-more listener.
	static void loadNextPage(BAHomepageFrament fragment) {
		fragment.loadData(false);
	}

	public final void setShopId(String shopId) {
		this.shopId = shopId;
	}

	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		case 10003:
			String json = message.obj.toString();
			ShowFeedResponse response = gson.fromJsonWithNoException(json,
					ShowFeedResponse.class);

			if (response != null && response.code == 0) {
				// Only a successful reply moves the page number.
				pageCount++;

				if (adapter == null) {
					adapter = new SimpleListAdapter(getActivity());
					listView.setAdapter(adapter);
				}

				// A non-empty page is added to the items, or replaces them on a refresh, and its
				// timestamp becomes the next cursor.
				if (response.data != null && response.data.shows != null
						&& response.data.shows.size() > 0) {
					if (adapter.getItems() != null) {
						if (isRefresh)
							adapter.getItems().clear();
						adapter.getItems().addAll(response.data.shows);
					} else {
						adapter.replaceAll(response.data.shows);
					}
					nextCursor = response.data.timestamp;
					noMoreData = false;
					hasData = true;
				} else {
					// An empty page sets noMoreData, which stops load-more. A refresh that returns
					// nothing also empties the list.
					if (isRefresh) {
						adapter.replaceAll(null);
					}
					noMoreData = true;
				}

				listView.setHasMore(!noMoreData);
				listView.requestLayout();
				listView.resetLoading();
				adapter.notifyDataSetChanged();

				if (isRefresh) {
					listView.setSelection(0);
				}
			} else {
				// On a failed reply the items are kept, and a toast shows the server message when
				// there is one.
				if (response != null && !TextUtils.isEmpty(response.message)) {
					ToastUtil.showToast(response.message);
					if (adapter == null) {
						adapter = new SimpleListAdapter(getActivity());
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}

			break;
		// Shop details reply. It is bound into the header only when the code is 0 and data is
		// present; otherwise the header keeps what it showed before.
		case 109:
			String objJson = message.obj.toString();
			UserInfoDetailResponse userInfoDetailResponse = gson
					.fromJsonWithNoException(objJson,
							UserInfoDetailResponse.class);

			if (userInfoDetailResponse != null
					&& userInfoDetailResponse.code == 0) {
				if (userInfoDetailResponse.data != null) {
					homepageView.bind(userInfoDetailResponse.data);
				}
			}
			break;
		}
		// Only the list reply clears the loading flag.
		if (message.what == 10003) {
			this.isLoading = false;
		}

		// This runs for both reply types, so the refresh indicator stops after whichever reply is
		// handled first.
		if (refreshView != null) {
			refreshView.finishRefresh();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity3 = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.follow_fragment_layout,
					container, false);

			TypefaceUtils.applyTypeface(rootView);

			listView = (LoadMoreListView) rootView.findViewById(R.id.listview);

			refreshView = (RefreshView) rootView.findViewById(R.id.refreshview);
			refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
			refreshView.setOnRefreshListener(this);

			// The details header comes first, then a 10dp spacer. Both are added before
			// setAdapter.
			homepageView = new BAHomepageView(getActivity());
			listView.addHeaderView(homepageView);

			View topSpacingView = new View(activity3);
			topSpacingView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(10)));
			listView.addHeaderView(topSpacingView);

			listView.setOnLoadMoreListener(loadMoreListener);

			adapter = new SimpleListAdapter(getActivity());
			listView.setAdapter(adapter);
			loadData(true);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	private void loadData(boolean isRefresh) {
		// The gate matches the activity list: nothing starts while isLoading is set, and load-more
		// stops after noMoreData. Only a refresh asks for the shop details and sends page 0 with
		// cursor "0". Load-more sends the counter and the saved cursor. No progress dialog is
		// shown here.
		if (!isLoading && (isRefresh || !noMoreData)) {
			this.isLoading = true;
			this.isRefresh = isRefresh;

			int page = pageCount;
			String cursor;

			if (isRefresh) {
				cursor = "0";
				ShopApi.getShopBaById(shopId,
						new BAShopResponseHandler(this));
				page = 0;
			} else {
				cursor = nextCursor;
			}

			String lat = String.valueOf(GeolocationManager.getInstance()
					.getPoint().latitude);
			String lon = String.valueOf(GeolocationManager.getInstance()
					.getPoint().longitude);

			ShowListApi.getBaShows(shopId, cursor, "" + page, "20", lat, lon,
					new BAHomepageFollowResponseHandler(this, page));
		}
	}

	@Override
	public final void onRefresh() {
		if (activity3 != null) {
			StatisticsManager.getInstance().logEvent(activity3, "drag_refresh");
		}
		loadData(true);
	}
}
