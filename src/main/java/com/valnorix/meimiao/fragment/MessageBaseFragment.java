/*
 * Shared list screen for message feeds, extended by the unread and history screens. requestData
 * guards against overlapping loads, moves the page counter and calls fetchData, which a subclass
 * overrides to send its request. The reply arrives in handleMessage, which either fills or appends
 * to the feed adapter and updates the list's has-more flag. The fields isLoading, isRefresh and
 * noMoreData tie the request and reply sides together.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.FeedAdapter;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

public class MessageBaseFragment extends BaseFragment implements
        OnLoadMoreListener {
    protected LoadMoreListView listView;

    protected FeedAdapter adapter;

    protected Gson gson = new Gson();

    /**
     * Set to 0 on refresh and increased before each load-more request. This happens before the
     * reply arrives, so it also moves when the request later fails.
     */
    protected int page;

    /**
     * Taken from response.data.count by both shown subclasses. A total of 0 or less marks the feed
     * as having no more data.
     */
    protected int total;

    private View rootView;

    @Override
    protected final void handleMessage(Message msg){
		// Only message 10003 is parsed. The loading state is cleared after the switch for every
		// message, whether the response succeeds or fails.
		switch (msg.what) {
            case 10003:
                String json = msg.obj.toString();
                MessageListResponse response = gson.fromJsonWithNoException(json, MessageListResponse.class);
                if (response != null && response.code == 0) {
                    if (adapter == null) {
                        adapter = new FeedAdapter(getActivity());
                        listView.setAdapter(adapter);
                    }

                    // The total comes from a different response field for each subclass. The
                    // unread screen also confirms reading up to maxId after each successful
                    // response that holds data.
                    if(this instanceof MessageUnreadFragment) {
                        if (response.data != null && response.data != null) {
                            total = response.data.count;

                            // 确认读取
                            CommentApi.confirmRead(String.valueOf(response.data.timestamp), new MessageBaseResultCallback(this));
                        }
                    } else if (this instanceof MessageHistoryFragment){
                        System.out.println("MessageHistoryFragment");
                        if (response.data != null && response.data != null) {
                            total = response.data.count;
                        }
                    }

                    // 处理返回数据
                    if (response.data != null && response.data.body != null && response.data.body.size() > 0){
                        // A load-more adds the new rows after the existing ones. A refresh, or an
                        // adapter with no item list, replaces everything.
                        if(!isRefresh && adapter.getItems() != null){
                            adapter.getItems().addAll(response.data.body);
                        } else {
                            adapter.clear();
                            adapter.addAll(response.data.body);
                        }

                        noMoreData = false;
                        if (total <= 0) {
                            noMoreData = true;
                        }
                        hasData = true;
                    } else {
                        // On a refresh, an empty page clears the old rows. On a load-more, an
                        // empty page keeps the rows and only stops paging.
                        if(isRefresh){
                            adapter.clear();
                        }
                        noMoreData = true;
                    }

                    listView.setHasMore(!noMoreData);
                    listView.resetLoading();
                    adapter.notifyDataSetChanged();
                }
				break;
		}

        isLoading = false;
        listView.resetLoading();
	}

    void requestData(boolean refresh){
        // Skips the request while another is in flight, and skips a load-more once noMoreData is
        // set. A refresh still runs after the end of the feed.
        if(isLoading || (!refresh && noMoreData)){
            return;
        }
        isLoading = true;
        this.isRefresh = refresh;

        if(refresh){
            page = 0;
        } else {
            page++;
        }

        fetchData();
    }

    /**
     * Empty here, so this base class on its own never sends a request.
     */
    protected void fetchData() {

    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

        // The view is built once and kept. A later call detaches the kept view from its old
        // parent, because Android does not allow a view to be added to a second parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container,
                    false);
            TypefaceUtils.applyTypeface(rootView);
            listView = (LoadMoreListView) rootView.findViewById(R.id.listView);
            listView.setOnLoadMoreListener(this);
            adapter = new FeedAdapter(getActivity());
            listView.setAdapter(adapter);
            // The first request is a refresh, which sets page to 0.
            requestData(true);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
	}

	@Override
	public final void onLoadMore() {
		requestData(false);
	}

}
