/*
 * Shows a paged, pull-to-refresh list of activity shows, with a banner carousel as the list
 * header, for the city held by CityManager and the current location. loadData starts a request and
 * sets the shared isLoading and isRefresh flags from BaseFragment. The replies reach handleMessage
 * as JSON; it updates the adapter, the cursor and the page counter, then clears isLoading. A
 * refresh also asks for banners, and their reply fills bannerAdView. The root view is built once
 * and reused when the view is recreated.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ItemAdapter;
import com.valnorix.meimiao.api.BannerApi;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.model.Banner;
import com.valnorix.meimiao.model.BannerResponse;
import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.CityListener;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.BannerAdView;
import com.valnorix.meimiao.views.BaseItemView;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityListFrament extends BaseFragment implements
		OnRefreshListener {
	/**
	 * Timestamp from the last non-empty list reply. Load-more sends it as the cursor, while a
	 * refresh always sends "0".
	 */
	private String nextCursor = "0";
	/**
	 * Counts the list replies handled with success. It is sent as the page number on
	 * load-more.
	 */
	int loadedPageCount;
	/**
	 * Host activity stored in onAttach. It is the context for the spacer header and for the
	 * refresh statistics event.
	 */
	Activity activity2;
	private Gson gson = new Gson();

	ImageView scrollTopButton;
	LoadMoreListView listView;
	private ItemAdapter adapter;

	private RefreshView refreshView;

	private OnLoadMoreListener loadMoreListener = new ActivityLoadMoreListener(
			this);

	private BannerAdView bannerAdView;
	private ViewGroup adHeaderContainer;

	/**
	 * Registered with CityManager while the view exists. onDestroyView removes it, and
	 * onCreateView adds it again when the cached view is reused.
	 */
	private CityListener dataChangeListener;

	private AbsListView.OnScrollListener scrollListener = new ActivityScrollListener(this);

	/**
	 * Inflated on the first onCreateView and then reused, so the list, the adapter and the loaded
	 * items outlive the view being destroyed and recreated.
	 */
	private View rootView;

	// Entry points for the listener classes of this fragment.
	static void startLoading(ActivityListFrament fragment, boolean isRefresh) {
		fragment.loadData(isRefresh);
	}

	static void setScrollTopVisible(ActivityListFrament fragment,
			boolean visible) {
		if (visible) {
			fragment.scrollTopButton.setVisibility(View.VISIBLE);
		} else {
			fragment.scrollTopButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity2 = activity;
	}

	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		case 10003:
			// The reply can arrive after the fragment is detached; with no activity the adapter
			// can't be created, so the message is dropped.
			if (getActivity() == null) {
				return;
			}
			String json = message.obj.toString();
			ShowFeedResponse response = gson.fromJsonWithNoException(json,
					ShowFeedResponse.class);

			if (response != null && response.code == 0) {
				// Only a successful reply moves the page number used by the next load-more.
				loadedPageCount++;

				if (adapter == null) {
					adapter = new ItemAdapter(getActivity());
					listView.setAdapter(adapter);
				}

				// A non-empty page is added to the items, or replaces them when isRefresh is set.
				// The reply's timestamp becomes the next cursor.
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
					// An empty page ends paging: load-more is refused until the next refresh, and
					// a refresh that returns nothing empties the list.
					if (isRefresh) {
						adapter.replaceAll(null);
					}
					noMoreData = true;
				}

				// The list stops offering more when noMoreData is set, and resetLoading lets it
				// fire load-more again.
				listView.setHasMore(!noMoreData);
				listView.requestLayout();
				listView.resetLoading();
				adapter.notifyDataSetChanged();

				if (isRefresh) {
					// After a refresh the list jumps back to the first row.
					listView.setSelection(0);
				}
			} else {
				// On a null reply or a non-zero code, the load-more state is reset and the items
				// stay as they are. A toast shows the server message when there is one.
				listView.resetLoading();
				if (response != null && !TextUtils.isEmpty(response.message)) {
					ToastUtil.showToast(response.message);
					if (adapter == null) {
						adapter = new ItemAdapter(getActivity());
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}

			break;
		// Banner reply. The carousel is sized from the first banner's image, and each banner
		// becomes one click action.
		case 11:
			BannerResponse bannerResponse = gson.fromJsonWithNoException(
					message.obj.toString(), BannerResponse.class);

			if (bannerResponse != null && bannerResponse.code == 0
					&& bannerResponse.data != null
					&& bannerResponse.data.size() > 0) {
				float ratio = 0;

				int width = bannerResponse.data.get(0).imageWidth;
				int height = bannerResponse.data.get(0).imageHeight;

				// The ratio is height divided by width, so a 750 by 300 image gives 0.4. When
				// either size is zero or missing, 0.375 is used.
				if (width > 0 && height > 0) {
					ratio = height * 1.0f / width * 1.0f;
				} else {
					ratio = 0.375f;
				}

				bannerAdView.setAspectRatio(ratio);
				bannerAdView.setVisibility(View.VISIBLE);

				ArrayList<BaseItemView> views = new ArrayList<BaseItemView>();
				Banner banner = null;
				for (Iterator<Banner> iterator = bannerResponse.data
						.iterator(); iterator.hasNext();) {
					banner = iterator.next();
					views.add(new ActivityBannerClickAction(this, banner));
				}

				bannerAdView.setItems(views);

				bannerAdView.setVisibility(View.VISIBLE);
			} else {
				// A failed reply or an empty banner list hides the carousel.
				bannerAdView.setVisibility(View.GONE);
			}

			break;
		}
		// Only the list reply clears isLoading and lets loadData accept a new call.
		if (message.what == 10003) {
			this.isLoading = false;
		}
		// This runs for every message, banner replies included, so the refresh indicator stops on
		// whichever reply is handled first.
		if (refreshView != null) {
			refreshView.finishRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_list_layout,
					container, false);

			TypefaceUtils.applyTypeface(rootView);

			TextView noticeView = (TextView) rootView
					.findViewById(R.id.left_tv);
			noticeView.setVisibility(View.GONE);

			TextView title = (TextView) rootView.findViewById(R.id.center_tv);
			title.setText(R.string.choujiang);

			listView = (LoadMoreListView) rootView.findViewById(R.id.listview);

			refreshView = (RefreshView) rootView.findViewById(R.id.refreshview);
			refreshView.setOnRefreshListener(this);

			listView.setOnLoadMoreListener(loadMoreListener);
			listView.setOnScrollListener(scrollListener);

			// The banner header starts hidden and shows only after a banner reply with data. Both
			// headers are added before setAdapter, which ListView requires on older platform
			// versions.
			adHeaderContainer = (ViewGroup) View.inflate(
					listView.getContext(), R.layout.banner_ad_header, null);
			TypefaceUtils.applyTypeface(adHeaderContainer);

			bannerAdView = (BannerAdView) adHeaderContainer
					.findViewById(R.id.ad_view);
			bannerAdView.setParentIntercept(listView);
			bannerAdView.setVisibility(View.GONE);
			listView.addHeaderView(adHeaderContainer);

			// A 10dp spacer below the banner, added as a second header.
			View topSpacingView = new View(activity2);
			topSpacingView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(10)));
			listView.addHeaderView(topSpacingView);

			if (adapter == null) {
				adapter = new ItemAdapter(getActivity());
				listView.setAdapter(adapter);
			}

			scrollTopButton = (ImageView) rootView
					.findViewById(R.id.top_iv);
			scrollTopButton
					.setOnClickListener(new ActivityListClickListener(this));

			// The first load is a refresh, so it also requests the banners.
			loadData(true);

			dataChangeListener = new ActivityRefreshListener(this);
			CityManager.getInstance().addListener(dataChangeListener);
		} else {
			CityManager.getInstance().addListener(dataChangeListener);
			// A reused view must be detached from its old parent before it is returned, since a
			// view can have only one parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the addListener calls in onCreateView.
		CityManager.getInstance().removeListener(dataChangeListener);
	}

	private void loadData(boolean isRefresh) {
		// The call is ignored while a request is running. Load-more is also ignored once
		// noMoreData is set, but a refresh always proceeds. Example: the first load sends page 0
		// and cursor "0", and on success loadedPageCount becomes 1; the next load-more then sends
		// page 1 with the saved nextCursor.
		if (!isLoading && (isRefresh || !noMoreData)) {
			this.isLoading = true;
			this.isRefresh = isRefresh;

			int page = loadedPageCount;
			String cursor;

			if (isRefresh) {
				BannerApi.getTopBanners(2,
						new ActivityListResponseHandler(this));
				page = 0;
				cursor = "0";
			} else {
				cursor = nextCursor;
			}

			// The progress dialog is shown for both refresh and load-more.
			showProgressDialog();

			String cityCode = CityManager.getInstance().getCityCode();
			String lat = String.valueOf(GeolocationManager.getInstance()
					.getPoint().latitude);
			String lon = String.valueOf(GeolocationManager.getInstance()
					.getPoint().longitude);

			ShowListApi.getActivityShows(cursor, "" + page, "20", cityCode, lat,
					lon, new ActivityListPageResponseHandler(this, page));
		}
	}

	@Override
	public final void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	@Override
	public final void onRefresh() {
		// The event is logged only while attached, but the load runs either way.
		if (activity2 != null) {
			StatisticsManager.getInstance().logEvent(activity2, "drag_refresh");
		}
		loadData(true);
	}
}
