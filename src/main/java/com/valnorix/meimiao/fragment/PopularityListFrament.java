/*
 * Popular feed screen: a banner carousel and an address/city header sit above a paged feed list.
 * onCreateView builds the view once, sends the first refresh, then registers location and city
 * listeners. Those listeners are registered again each time the kept view is reused and removed in
 * onDestroyView. A refresh in loadData requests both the banners and the feed. handleMessage takes
 * message 10 for banners and message 10003 for the feed, and only the feed message clears
 * isLoading and stops the refresh indicator. Load-more requests send the lastId cursor and the
 * page counter, which advances on each successful feed reply.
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
import com.valnorix.meimiao.adapter.FeedListAdapter;
import com.valnorix.meimiao.api.BannerApi;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.model.Banner;
import com.valnorix.meimiao.model.BannerResponse;
import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.CityListener;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.GeolocationListener;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.BaseItemView;
import com.valnorix.meimiao.views.BannerAdView;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.List;

public class PopularityListFrament extends BaseFragment implements
		OnRefreshListener {
	private ViewGroup statsHeaderView;

	private View rootView;

	LoadMoreListView listView;

	private FeedListAdapter adapter;

	private RefreshView refreshView;

	private BannerAdView bannerAdView;

	private ViewGroup bannerContainer;

	TextView headerText;

	private Gson gson = new Gson();

	/**
	 * The timestamp from the last non-empty feed page, used as the load-more cursor. A refresh
	 * sends "0" instead.
	 */
	private String lastId = "0";

	int page;

	private GeolocationListener userInfoListener;

	private CityListener eventListener;

	/**
	 * Activity from onAttach, used only to log the pull-to-refresh event.
	 */
	Activity activity8 = null;

	ImageView backTopButton;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activity8 = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_show_list, container,
					false);
			TypefaceUtils.applyTypeface(rootView);
			listView = (LoadMoreListView) rootView.findViewById(R.id.listView);
			refreshView = (RefreshView) rootView
					.findViewById(R.id.refresh_view);
			refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
			refreshView.setOnRefreshListener(this);
			listView.setOnLoadMoreListener(loadMoreListener);
			listView.setOnScrollListener(scrollListener);

			// The banner view is hidden until a banner reply with data arrives.
			bannerContainer = (ViewGroup) View.inflate(getActivity(),
					R.layout.view_banner_ad, null);
			bannerAdView = (BannerAdView) bannerContainer
					.findViewById(R.id.banner_ad);
			// The banner is given the list view through setParentIntercept.
			bannerAdView.setParentIntercept(listView);
			bannerAdView.setVisibility(View.GONE);
			
        	statsHeaderView = (ViewGroup) View.inflate(getActivity(), R.layout.view_oftenshopping_title, null);
        	TypefaceUtils.applyTypeface(statsHeaderView);

        	headerText = (TextView) statsHeaderView.findViewById(R.id.header_text);
        	// The header starts with the current address.
        	headerText.setText(GeolocationManager.getInstance().getAddress());
			// Two headers are added, in order: the banner first, then the address/city header.
			listView.addHeaderView(bannerContainer);
			listView.addHeaderView(statsHeaderView);

            if (adapter == null){
                adapter = new FeedListAdapter(getActivity());
                listView.setAdapter(adapter);
            }
            
            backTopButton = (ImageView) rootView.findViewById(R.id.back_top);
            backTopButton.setOnClickListener(new PopularityClickListener(this));
            statsHeaderView.setOnClickListener(new PopularityCityClickListener(this));
			// The first page is requested before the location and city listeners are added. Those
			// listeners are added when the view is first built and again when it is reused.
			loadData(true);
			
			userInfoListener = new PopularityTextCallback(this);
			GeolocationManager.getInstance().addListener(userInfoListener);
			GeolocationManager.getInstance().refresh();
			
			eventListener = new PopularityRefreshListener(this);
			CityManager.getInstance().addListener(eventListener);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			GeolocationManager.getInstance().addListener(userInfoListener);
			CityManager.getInstance().addListener(eventListener);
		}
		return rootView;
	}

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            // Banner reply. The return skips the shared steps after the switch, so a banner reply
            // does not clear isLoading or stop the refresh indicator.
            case 10:
                BannerResponse response = gson.fromJsonWithNoException(msg.obj.toString(), BannerResponse.class);
                if(response != null && response.code == 0 && response.data != null && response.data.size() > 0){
                    int imageWidth = response.data.get(0).imageWidth;
                    int imageHeight = response.data.get(0).imageHeight;
                    float ratio;
                    // Height over width of the first banner sets the banner's shape. For example,
                    // 750 wide and 300 high gives 0.4. A zero or negative dimension falls back to
                    // 0.375.
                    if(imageWidth > 0 && imageHeight > 0){
                        ratio = imageHeight * 1.0f / imageWidth * 1.0f;
                    } else {
                        ratio =  0.375f;
                    }
                    bannerAdView.setAspectRatio(ratio);
                    bannerAdView.setVisibility(View.VISIBLE);

                    List<BaseItemView> items = new ArrayList<BaseItemView>();

                    // Each banner is wrapped in its own click action, in response order.
                    for(Banner banner : response.data){
                        items.add(new PopularityBannerClickAction(PopularityListFrament.this, banner));
                    }

                    bannerAdView.setItems(items);

                    bannerAdView.setVisibility(View.VISIBLE);
                } else {
                    bannerAdView.setVisibility(View.GONE);
                }
                return;
            case 10003:
                // A feed result that arrives after the fragment has left its activity is dropped.
                // This return also skips finishing the refresh.
                if(getActivity() == null) {
                    isLoading = false;
                    return;
                }

                String json = msg.obj.toString();
                ShowFeedResponse res = gson.fromJsonWithNoException(json, ShowFeedResponse.class);
                if (res != null && res.code == 0) {
                    // Advances only for successful feed responses.
                    page++;
                    if (adapter == null) {
                        adapter = new FeedListAdapter(getActivity());
                        listView.setAdapter(adapter);
                    }

                    if (res.data != null && res.data.shows != null && res.data.shows.size() > 0) {
                        // With an item list present, a refresh clears it and a load-more appends.
                        // Without one, the page replaces the adapter's content.
                        if (adapter.getItems() != null) {
                            if (isRefresh) {
                                adapter.getItems().clear();
                            }
                            adapter.getItems().addAll(res.data.shows);
                        } else {
                            adapter.replaceAll(res.data.shows);
                        }

                        // Only a non-empty page moves the cursor.
                        lastId = res.data.timestamp;

                        noMoreData = false;
                        hasData = true;
                    } else {
                        if(isRefresh) {
                            // On a refresh with no rows, the adapter's content is replaced with
                            // null. On a load-more, the existing rows stay and only paging stops.
                            adapter.replaceAll(null);
                        }
                        noMoreData = true;
                    }
                    listView.setHasMore(!noMoreData);
                    listView.requestLayout();
                    listView.resetLoading();
                    adapter.notifyDataSetChanged();
                    // A refresh scrolls back to the top, and a load-more keeps the current
                    // position.
                    if(isRefresh){
                        listView.setSelection(0);
                    }
                } else {
                    // A failed reply shows a toast only when it carries message text. Otherwise
                    // the list is left as it was.
                    if(res != null && !TextUtils.isEmpty(res.message)) {
                        ToastUtil.showToast(res.message);
                        listView.resetLoading();
                        if (adapter == null) {
                            adapter = new FeedListAdapter(getActivity());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }

        // Reached for feed messages only, so a feed reply ends the loading state.
        isLoading = false;
        if(refreshView != null){
            refreshView.finishRefresh();
        }
    }

	private OnLoadMoreListener loadMoreListener = new PopularityLoadMoreListener(this);

	private AbsListView.OnScrollListener scrollListener = new PopularityScrollListener(this);

    /**
     * 获取列表数据
     * @param refresh 是否刷新
     */
    void loadData(boolean refresh) {
        // No new request while one is in flight, and no load-more after the end of the feed.
        // Because of this guard, a refresh also fetches banners only when no feed request is
        // pending.
        if(isLoading || (!refresh && noMoreData)){
            return;
        }
        isLoading = true;
        this.isRefresh = refresh;

        int startPage = page;
        String cursor;
        if(refresh){
            // Only a refresh asks for the banners and a new location fix.
            BannerApi.getTopBanners(1,new PopularityBannerResponseHandler(this));
            GeolocationManager.getInstance().refresh();
            startPage = 0;
            cursor = "0";
        } else {
            cursor = lastId;
        }
        // showProgressDialog runs for every feed request, whether it is a refresh or a load-more.
        showProgressDialog();
        String cityCode = CityManager.getInstance().getCityCode();
        String lat = String.valueOf(GeolocationManager.getInstance().getPoint().latitude);
        String lon = String.valueOf(GeolocationManager.getInstance().getPoint().longitude);
        // The city code is added to an empty string, so a null code is sent as the text "null".
        ShowListApi.getHotShows(cursor, "" +startPage, "20", ""+cityCode, lat, lon, new PopularityListResponseHandler(this, startPage));
    }

	@Override
	public final void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

    @Override
    public final void onRefresh() {
        if (activity8 != null) {
            StatisticsManager.getInstance().logEvent(activity8, "drag_refresh");
        }
        loadData(true);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// These removals match the listener registrations in onCreateView, which happen on both
		// the first-build path and the reuse path.
		GeolocationManager.getInstance().removeListener(userInfoListener);
		CityManager.getInstance().removeListener(eventListener);
	}
}
