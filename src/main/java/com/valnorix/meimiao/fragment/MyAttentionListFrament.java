/*
 * Followed-users feed screen. The list is filled from the shared AppCache.shows list and paged by
 * a timestamp cursor. onAttach keeps the activity, which is used in onCreate to register a
 * receiver for "broadcast_userinfo_update" and in onDestroy to unregister it. onCreateView builds
 * the list once and sends the first refresh. loadData sends the request, and handleMessage applies
 * the reply to AppCache.shows and the adapter. isLoading and isRefresh, set in loadData, tell
 * handleMessage whether to replace or append rows and stop overlapping loads.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.HeaderAdapter;
import com.valnorix.meimiao.adapter.ShowAdapter;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MyAttentionListFrament extends BaseFragment implements
        OnRefreshListener {

    /**
     * Activity from onAttach. It is used to register and unregister the receiver, to build the
     * spacer header and to log the pull-to-refresh event.
     */
    Activity activity7;

    private View rootView;

    LoadMoreListView listView;

    private HeaderAdapter adapter;

    private RefreshView refreshView;

    private Gson gson = new Gson();

    /**
     * The timestamp from the last non-empty page, sent as the cursor for the next load-more. "0"
     * is the cursor for a refresh.
     */
    private String lastId = "0";

    /**
     * Raised after each successful reply and sent as the page number on load-more requests.
     */
    int page;

    ImageView backTopButton;

    /* 广播通知更新关注 */
    private BroadcastReceiver userInfoReceiver = new UserInfoReceiver(
            MyAttentionListFrament.this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity7 = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_userinfo_update");
        // The receiver is registered here and unregistered in onDestroy. It therefore stays active
        // across view rebuilds for as long as the fragment exists.
        activity7.registerReceiver(userInfoReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built once. A later call only detaches the kept view from its previous
        // parent so that it can be attached again.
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
            adapter = new HeaderAdapter(getActivity());
            listView.setAdapter(adapter);

            // An empty header 10 dp tall, converted to pixels, that puts a gap above the first
            // row.
            View headerView = new View(activity7);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(10.0F));
            headerView.setLayoutParams(layoutParams);
            listView.addHeaderView(headerView);

            backTopButton = (ImageView) rootView.findViewById(R.id.back_top);
            backTopButton.setOnClickListener(new MyAttentionClickListener(this));

            // The first fill is a refresh, so it starts from cursor "0" and page 0.
            loadData(true);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfoReceiver != null) {
            activity7.unregisterReceiver(userInfoReceiver);
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
        // Only message 10003 is handled. isLoading is cleared and the refresh indicator is stopped
        // after the switch for every message.
        case 10003:
            String json = msg.obj.toString();
            ShowFeedResponse response = gson.fromJsonWithNoException(json,
                    ShowFeedResponse.class);
            if (response != null && response.code == 0) {
                // Advances only for a successful page.
                page++;
                if (adapter == null) {
                    adapter = new HeaderAdapter(getActivity());
                    listView.setAdapter(adapter);
                }
                // 刷新时清除旧数据
                if (AppCache.shows == null) {
                    AppCache.shows = new ArrayList<>();
                }
                if (isRefresh) {
                    AppCache.shows.clear();
                }
                if (response.data != null && response.data.shows != null
                        && response.data.shows.size() > 0) {
                    AppCache.shows.addAll(response.data.shows);
                    // Only a non-empty page moves the cursor, so an empty reply leaves lastId at
                    // the previous page's timestamp.
                    lastId = response.data.timestamp;
                    noMoreData = false;
                    hasData = true;
                } else {
                    noMoreData = true;
                }
                // The adapter always gets the whole cached list, so the same code handles both
                // append and refresh.
                adapter.replaceAll(AppCache.shows);
                // The hint text shows only when the adapter has no rows.
                if (adapter != null && adapter.getItems() != null
                        && adapter.getItems().size() != 0) {
                    listView.hideHintText();
                } else {
                    listView.setHintText(R.string.myshow_null);
                }
                listView.setHasMore(!noMoreData);
                adapter.notifyDataSetChanged();

                // A refresh scrolls back to the top, and a load-more keeps the current position.
                if (isRefresh) {
                    listView.setSelection(0);
                }
            } else {
                // A failed reply with no message text changes nothing on screen apart from the
                // steps after the switch.
                if (response != null
                        && !TextUtils.isEmpty(response.message)) {
                    // Code 400004 empties the list and shows the no-friends hint instead of a
                    // toast.
                    if (400004 == response.code) {
                        adapter.replaceAll(new LinkedList());
                        listView.setHintText(R.string.myfriend_null);
                    } else {
                        ToastUtil.showToast(response.message);
                    }
                    if (adapter == null) {
                        adapter = new HeaderAdapter(getActivity());
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        }

        isLoading = false;
        if(refreshView != null){
        	refreshView.finishRefresh();
        }
    }

    private OnLoadMoreListener loadMoreListener = new MyAttentionLoadMoreListener(this);

    private AbsListView.OnScrollListener scrollListener = new MyAttentionScrollListener(this);

    void loadData(boolean refresh) {
        // Works like the guard in the other feeds: no new request while one is in flight, and no
        // load-more after the end of the feed.
        if (isLoading || (!refresh && noMoreData)) {
            return;
        }
        isLoading = true;
        this.isRefresh = refresh;

        // A refresh always asks for page 0 with cursor "0". A load-more sends the current page and
        // lastId, so after two successful pages it sends page 2 and the second page's timestamp.
        int startPage = page;
        String cursor;
        if (refresh) {
            startPage = 0;
            cursor = "0";
        } else {
            cursor = lastId;
        }
        // The latitude and longitude are read from the location point at request time and sent as
        // strings.
        String lat = String.valueOf(GeolocationManager.getInstance().getPoint().latitude);
        String lon = String.valueOf(GeolocationManager.getInstance().getPoint().longitude);
        ShowListApi.getFollowShows(cursor, "" + startPage, "20",
                lat, lon,
                new MyAttentionResultCallback(this, startPage));
    }

    @Override
    public final void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public final void onRefresh() {
        // The refresh event is logged only when an activity is attached, but the reload runs
        // either way.
        if (activity7 != null) {
            StatisticsManager.getInstance().logEvent(activity7, "drag_refresh"); // 下拉刷新
        }
        loadData(true);
    }

}
