/*
 * Lists private-message contacts page by page, with pull-to-refresh and load-more. loadData sends
 * each request through ImApi with a ChatListCallback, and handleResponse parses the reply,
 * replacing the adapter's items on a refresh and appending them on later pages. Shared fields
 * drive this: isLoaded blocks overlapping loads, isPaused says whether more pages may be fetched,
 * isInitialized marks a refresh, and cursor carries the server timestamp into the next request.
 * While the fragment is resumed a message listener is registered under 1001; a connectivity
 * listener stays on the event bus for the view's lifetime.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.UserCardAdapter;
import com.valnorix.meimiao.api.ImApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.model.ChannelListResponse;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

/**
 * 私信列表
 */
public class ChatBaseFragment extends BaseFragment implements OnLoadMoreListener {

	protected UserCardAdapter adapter;
	protected LoadMoreListView listView;
	protected RefreshView refreshView;

	protected JsonParser jsonMapper = new JsonParser();

	// 无限下拉的下一页的标识
	protected long cursor;
	/**
	 * 0 on refresh, then one more per load-more, so the first extra page is 1.
	 */
	protected int pageIndex;

	int pageCount = 0;

	private MessageListener messageListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.chat_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TypefaceUtils.applyTypeface(getView());

		listView = (LoadMoreListView) getView().findViewById(R.id.listview);
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.brand_list_divider_height));// 分隔线
		listView.setOnLoadMoreListener(this);
		adapter = new UserCardAdapter(getActivity());
		View header = new View(getActivity());
		// A 10 dp blank header spaces the first card from the top; it is added before setAdapter.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(10.0F)));
		listView.addHeaderView(header);
		listView.setAdapter(adapter);

		refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
		refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
		refreshView.setOnRefreshListener(new ChatRefreshListener(this));
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		listView.setOnScrollListener(new ChatScrollListener(this));
		eventListener = new ChatConnectivityListener(this);
		EventBus.getInstance().register(eventListener);

		messageListener = new ChatMessageListener(this);
		// 加载私信列表
		loadData(true);
	}

	private ConnectivityListener eventListener;

	@Override
	public final void onLoadMore() {
		loadData(false);
	}

	private void refreshListView() {
		// isPaused here means more pages may be loaded; false makes the list stop asking for them.
		listView.setHasMore(isPaused);
		listView.resetLoading();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载数据
	 *
	 * @param isRefresh
	 *            下拉
	 */
	void loadData(boolean isRefresh) {
		// 处于加载中..或者禁止加载更多并且不是下拉
		if (isLoaded || !(isRefresh || isPaused)) {
			return;
		}
		if (isRefresh) {
			isPaused = true;
		}
		// 开启加载
		isLoaded = true;
		// Tells handleResponse to replace rather than append. Example: a refresh sets pageIndex 0
		// and isInitialized true, so its reply replaces the items; the next load-more sends
		// pageIndex 1 with the saved cursor, and its reply is appended.
		this.isInitialized = isRefresh;
		if (isRefresh) {
			pageIndex = 0;
			cursor = 0;
		} else {
			pageIndex++;
		}
		showLoadingDialog();
		ImApi.getContactsList(cursor, pageIndex, new ChatListCallback(this));
	}

	void handleCachedResponse(String response) {
		// A non-empty cached body is shown as a first page: isInitialized true makes it replace
		// the items, and pageIndex goes back to 0. An empty one sends message 10002 to the
		// inherited handler.
		if (!TextUtils.isEmpty(response)) {
			handleResponse(response);
			isInitialized = true;
			pageIndex = 0;
		} else {
			handler.sendEmptyMessage(10002);
		}
	}

	private void handleResponse(String response) {
		ChannelListResponse result = jsonMapper.fromJson(response, ChannelListResponse.class);
		// Only a parsed reply with code 0 changes the list; for any other reply only the refresh
		// indicator is stopped.
		if (result != null && result.code == 0) {
			if (adapter == null) {
				adapter = new UserCardAdapter(getActivity());
				listView.setAdapter(adapter);
			}
			if (result.data != null) {
				cursor = result.data.timestamp;
				// On page 1, a total of 0 or less ends paging at once and returns before the hint
				// text is set and before finishRefresh is called.
				if (pageIndex == 1 && result.data.total <= 0) {
					// 无私信消息
					isPaused = false;
					refreshListView();
					return;
				}
			}
			// An empty page clears the items only on a refresh, and in both cases turns further
			// loading off.
			if (result == null || result.data == null || result.data.list == null || result.data.list.size() <= 0) {
				if (isInitialized)
					adapter.setItems(null);
				isPaused = false;
			} else {
				// Load-more appends to the existing list; a refresh, or an adapter that has no
				// list yet, replaces it.
				if (!isInitialized && adapter.getItems() != null) {
					adapter.getItems().addAll(result.data.list);
				} else {
					adapter.setItems(result.data.list);
				}
				isPaused = true;
			}
			if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
				listView.setHintText(R.string.chat_noitem);
			} else {
				listView.hideHintText();
			}
			refreshListView();
		}
		if (refreshView != null) {
			refreshView.finishRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause: the listener under 1001 is added, and the command sent with true,
		// only while the fragment is resumed.
		ConnectionServiceClient.getInstance().addListener(1001, messageListener);
		ConnectionServiceClient.getInstance().sendCommand(1001, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		ConnectionServiceClient.getInstance().removeListener(1001, messageListener);
		ConnectionServiceClient.getInstance().sendCommand(1001, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call made in onViewCreated.
		EventBus.getInstance().unregister(eventListener);
	}
}
