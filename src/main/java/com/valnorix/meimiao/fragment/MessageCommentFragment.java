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
 * Comment tab of the message screen. isLoaded marks a request in flight. isInitialized marks that
 * request as a refresh. isPrepared marks that no further page is expected.
 */
public class MessageCommentFragment extends BaseFragment implements OnLoadMoreListener {
    protected LoadMoreListView listView;
    protected FeedAdapter adapter;
    protected boolean hasData;
    protected RefreshView refreshView;
    protected JsonParser jsonParser = new JsonParser();
    protected int pageNum;
    protected int totalCount;

    private ConnectivityListener eventListener;

    /**
     * Always asks for a full reload, but it is still skipped while a request is in flight.
     */
    static void refresh(MessageCommentFragment fragment) {
        fragment.loadData(true);
    }

    /**
     * Handles one list response. A null parse or a nonzero code leaves the list untouched.
     * isLoaded and the spinner are still reset on every path, so the next load can start.
     */
    static void onMessagesLoaded(MessageCommentFragment fragment, String response) {
        MessageListResponse result = fragment.jsonParser.parse(response, MessageListResponse.class);
        if (result != null && result.code == 0) {
            if (fragment.adapter == null) {
                fragment.adapter = new FeedAdapter(fragment.getActivity());
                fragment.listView.setAdapter(fragment.adapter);
            }
            if (result != null && result.data != null) {
                // The server total replaces the local value and becomes the offset sent by the
                // next load-more.
                fragment.totalCount = result.data.count;
            }
            if (result.data != null && result.data.body != null && result.data.body.size() > 0) {
                // A refresh replaces the rows and marks messages read up to lastId; a load-more
                // appends to the existing rows.
                if (fragment.isInitialized) {
                    fragment.adapter.clear();
                    fragment.adapter.addAll(result.data.body);
                    int lastId = result.data.timestamp;
                    if (lastId > 0) {
                        // Type 2 is the same type loadData passes to loadMessages; keep the two
                        // equal.
                        MessageApi.markAsRead(String.valueOf(lastId), 2, new CommentReadCallback(fragment));
                    }
                } else if (fragment.adapter.getItems() != null) {
                    fragment.adapter.getItems().addAll(result.data.body);
                } else {
                    fragment.adapter.clear();
                    fragment.adapter.addAll(result.data.body);
                }
                // A total of 0 or less ends paging even when the page had rows. For example, total
                // 0 with 5 rows gives setHasMore(false).
                fragment.isPrepared = false;
                if (fragment.totalCount <= 0) {
                    fragment.isPrepared = true;
                }
                fragment.hasData = true;
            } else {
                // An empty page ends paging; only a refresh also clears the old rows.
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

    static void reload(MessageCommentFragment fragment) {
        fragment.loadData(true);
    }

    static void onLoadFailed(MessageCommentFragment fragment) {
        ToastUtil.showToastWithResId(fragment.getActivity(), R.string.request_failed).show();
        fragment.isLoaded = false;
        fragment.listView.resetLoading();
        if (fragment.refreshView != null) {
            fragment.refreshView.finishRefresh();
        }
    }

    static void onLoadError(MessageCommentFragment fragment) {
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
        // Headers must be added before setAdapter, because older Android versions throw if a
        // header is added afterwards.
        listView.addHeaderView(commentHeader);
        listView.setAdapter(adapter);

        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(new RefreshCommentListener(this));

        eventListener = new CommentEventListener(this);
        // Unregistered in onDestroyView, so each view creation holds exactly one registration.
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
        // Skipped while a request is in flight. Once isPrepared is set, a load-more is skipped
        // too, while a refresh still passes.
        if (!isLoaded && (isRefresh || !isPrepared)) {
            isLoaded = true;
            isInitialized = isRefresh;

            if (isRefresh) {
                // Resetting totalCount makes a refresh send offset "0".
                pageNum = 0;
                totalCount = 0;
            } else {
                ++pageNum;
            }
            // The offset sent is totalCount as text: "0" on refresh, or the last server total on
            // load-more, e.g. "25".
            MessageApi.loadMessages("1", String.valueOf(totalCount), 2, new CommentRefreshCallback(this));
        }
    }

}
