/*
 * Shows hot groups in a grid with pull-to-refresh, a back-to-top button and a hidden header. The
 * view is built once in rootView and reused, and only the first build starts loadGroupList(true).
 * loadGroupList sets isLoaded and sends the request with one shared ChatGroupListCallback;
 * hideLoading clears isLoaded again, and showNoMoreData sets the adapter's load state to HIDE.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.GroupListAdapter;
import com.valnorix.meimiao.api.GroupApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.HeaderGridView;
import com.valnorix.meimiao.views.LoadMoreState;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

/**
 * Group list
 */
public class ChatGroupListFragment extends BaseFragment implements OnRefreshListener {

	private View rootView;

	HeaderGridView gridView;
	private View extraHeaderView;
	View headerView;
	GroupListAdapter adapter;

	RefreshView refreshView;

	ImageView backToTopView;

	JsonParser jsonMapper;

	int page = 0;
	boolean refreshing;
	boolean hasMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.feed_list, container, false);
			TypefaceUtils.applyTypeface(rootView);

			gridView = (HeaderGridView) rootView.findViewById(R.id.grid_view);

			// 在适配器之前加入headerview扩展
			headerView = inflater.inflate(R.layout.bamark, null);
			// Always null here, so the next block adds no extra header and headerView is the only
			// header.
			extraHeaderView = null;

			if (extraHeaderView != null) {
				gridView.addHeaderView(extraHeaderView);
			}

			// Headers are added before setAdapter; this one starts hidden.
			if (headerView != null) {
				gridView.addHeaderView(headerView);
				headerView.setVisibility(View.GONE);
			}

			final FragmentActivity activity = getActivity();

			backToTopView = (ImageView) rootView.findViewById(R.id.back_to_top);
			// The click listener is given this fragment.
			backToTopView.setOnClickListener(new BackToTopClickListener(this));

			refreshView = (RefreshView) rootView.findViewById(R.id.refresh_view);
			refreshView.setOnRefreshListener(this);

			adapter = new GroupListAdapter(activity);
			adapter.setItemListener(new ChatGroupItemClickListener(this));
			gridView.setAdapter(adapter);

			gridView.setOnScrollListener(new GroupScrollListener(this));

			loadGroupList(true);

		} else {
			ViewGroup p = (ViewGroup) rootView.getParent();
			if (p != null) {
				p.removeView(rootView);
			}
		}
		return rootView;
	}

	void showBackToTop(boolean show) {
		if (show) {
			backToTopView.setVisibility(View.VISIBLE);
		} else {
			backToTopView.setVisibility(View.GONE);
		}
	}

	static boolean isZero(int value) {
		return value == 0;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private ResponseCallback listCallback;

	void loadGroupList(final boolean refreshing) {
		// isLoaded stays true until hideLoading runs, so any call made in between is dropped.
		if (isLoaded) {
			return;
		}
		isLoaded = true;
		this.refreshing = refreshing;
		// A refresh restarts at page 0 and clears hasMore; a load-more instead puts the adapter
		// into its LOADING state.
		if (this.refreshing) {
			page = 0;
			hasMore = false;
		} else {
			adapter.setLoadState(LoadMoreState.LOADING);
		}

		showLoadingDialog();

		// The callback and the parser are made once and reused by every later request.
		if (listCallback == null) {
			listCallback = new ChatGroupListCallback(this);
		}
		if (jsonMapper == null) {
			jsonMapper = new JsonParser();
		}
		// 请求数据
		GroupApi.getHotGroupList("GroupBAListPage", String.valueOf(page), listCallback);
	}

	@Override
	public final void onLazyLoad() {
		// Scrolls the grid back to its first item; does nothing before the view exists.
		if (gridView != null) {
			gridView.setSelection(0);
		}
	}

	@Override
	public final void onRefresh() {
		loadGroupList(true);
	}

	/** A load has ended: the next may start. */
	void hideLoading() {
		// Clears the flag that loadGroupList sets; until this runs, every later load, refresh
		// included, returns at once.
		isLoaded = false;
		dismissLoadingDialog();
	}

	/** The last page is in: the grid asks for no more. */
	void showNoMoreData() {
		adapter.setLoadState(LoadMoreState.HIDE);
	}

}
