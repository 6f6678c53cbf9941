package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.FeedAdapter;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

/**
 * Like tab of the message screen. isLoaded marks a request in flight. isInitialized marks it as a
 * refresh. isPrepared means no further page is expected.
 */
public class MessageLikeFragment extends BaseFragment implements OnLoadMoreListener {
    protected LoadMoreListView listView;
    protected FeedAdapter adapter;
    protected boolean hasData;
    protected RefreshView refreshView;
    protected JsonParser jsonParser = new JsonParser();
    protected int pageNum;
    protected int totalCount;

    private ConnectivityListener eventListener;

    /**
     * Always a full reload; still skipped while a request is running.
     */
    static void refresh(MessageLikeFragment fragment) {
        fragment.loadData(true);
    }

    /**
     * Handles one list response. A null parse or a nonzero code changes no rows. isLoaded and the
     * spinner are reset either way, so loading can resume.
     */
    static void onMessagesLoaded(MessageLikeFragment fragment, String response) {
        MessageListResponse result = fragment.jsonParser.parse(response, MessageListResponse.class);
        if (result != null && result.code == 0) {
            if (fragment.adapter == null) {
                fragment.adapter = new FeedAdapter(fragment.getActivity());
                fragment.listView.setAdapter(fragment.adapter);
            }
            if (result != null && result.data != null) {
                // The server total overwrites the local one and is sent as the offset on the next
                // load-more.
                fragment.totalCount = result.data.count;
            }
            if (result.data != null && result.data.body != null && result.data.body.size() > 0) {
                // A refresh replaces the rows and marks likes read up to lastId; a load-more
                // appends.
                if (fragment.isInitialized) {
                    fragment.adapter.clear();
                    fragment.adapter.addAll(result.data.body);
                    int lastId = result.data.timestamp;
                    if (lastId > 0) {
                        // Type 1 matches the type loadData passes to loadMessages; keep them
                        // equal.
                        MessageApi.markAsRead(String.valueOf(lastId), 1, new LikeReadCallback(fragment));
                    }
                } else if (fragment.adapter.getItems() != null) {
                    fragment.adapter.getItems().addAll(result.data.body);
                } else {
                    fragment.adapter.clear();
                    fragment.adapter.addAll(result.data.body);
                }
                // A total of 0 or less ends paging even if rows arrived. For example, total 0 with
                // 3 rows gives setHasMore(false).
                fragment.isPrepared = false;
                if (fragment.totalCount <= 0) {
                    fragment.isPrepared = true;
                }
                fragment.hasData = true;
            } else {
                // An empty page ends paging; old rows are cleared only on a refresh.
                if (fragment.isInitialized) {
                    fragment.adapter.clear();
                }
                fragment.isPrepared = true;
            }
            if (fragment.adapter != null && fragment.adapter.getItems() != null && fragment.adapter.getItems().size() != 0) {
                fragment.listView.hideHintText();
            } else {
                fragment.listView.setHintText(R.string.no_message);
            }
            fragment.listView.setHasMore(!fragment.isPrepared);
            fragment.listView.resetLoading();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.isLoaded = false;
        if (fragment.refreshView != null) {
            fragment.refreshView.finishRefresh();
        }
    }

    static void reload(MessageLikeFragment fragment) {
        fragment.loadData(true);
    }

    static void onLoadFailed(MessageLikeFragment fragment) {
        ToastUtil.showToastWithResId(fragment.getActivity(), R.string.request_failed).show();
        fragment.isLoaded = false;
        fragment.listView.resetLoading();
        if (fragment.refreshView != null) {
            fragment.refreshView.finishRefresh();
        }
    }

    static void onLoadError(MessageLikeFragment fragment) {
        ToastUtil.showToastWithResId(fragment.getActivity(), R.string.network_error).show();
        fragment.isLoaded = false;
        fragment.listView.resetLoading();
        if (fragment.refreshView != null) {
            fragment.refreshView.finishRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_list_of_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TypefaceUtils.applyTypeface(getView());

        listView = (LoadMoreListView) getView().findViewById(R.id.style_list);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider_height));
        listView.setOnLoadMoreListener(this);
        adapter = new FeedAdapter(getActivity());
        View commentHeader = new View(getActivity());
        // A 10dp spacer above the first row.
        commentHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(10.0f)));
        // Must come before setAdapter, because older Android versions throw when a header is added
        // after the adapter.
        listView.addHeaderView(commentHeader);
        listView.setAdapter(adapter);

        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(new LikeRefreshListener(this));

        eventListener = new LikeEventListener(this);
        // Paired with the unregister in onDestroyView, so there is one registration per view.
        EventBus.getInstance().register(eventListener);
        loadData(true);

    }

    @Override
    public final void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(eventListener);
    }

    private void loadData(final boolean isRefresh) {
        // A running request blocks every call. After isPrepared is set, load-more is blocked but
        // refresh is not.
        if (!isLoaded && (isRefresh || !isPrepared)) {
            isLoaded = true;
            isInitialized = isRefresh;

            if (isRefresh) {
                // Zeroing totalCount makes a refresh send offset "0".
                pageNum = 0;
                totalCount = 0;
            } else {
                ++pageNum;
            }
            // The offset is totalCount as text: "0" on refresh, or the last server total such as
            // "40" on load-more.
            MessageApi.loadMessages("1", String.valueOf(totalCount), 1, new LikeLoadCallback(this));
        }
    }

}
