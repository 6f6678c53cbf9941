/*
 * Shows a paged feed for the user in the "user_id" extra, ten items per page. loadFeeds requests
 * page 0 on a refresh or the next page otherwise. handleMessage takes the JSON result under
 * message 10003, fills or extends the adapter and updates the list footer. isLoading is set by
 * loadFeeds and cleared at the end of every handleMessage, which keeps a second request from
 * starting while one is pending.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.FeedAdapter;
import com.valnorix.meimiao.api.FeedApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.FeedListResponse;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

public class FeedListActivity extends BaseActivity {
    FeedAdapter adapter;
    private LoadMoreListView listView;
    private RefreshView refreshView;
    private String userId;
    private JsonParser gson = new JsonParser();
    private int pageSize =10;
    boolean isLoading;
    boolean isRefresh;
    /**
     * hasMore becomes true when a page returns no items and false when it returns some. The list
     * receives !hasMore, and loadFeeds pages forward only while hasMore is false.
     */
    boolean hasMore;
    boolean hasData;
    int pageIndex;
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10003:
                String json = msg.obj.toString();
                FeedListResponse response = gson.fromJson(json, FeedListResponse.class);
                if (response != null) {
                    // The adapter is normally built in onCreate; this only creates one when it is
                    // missing and the response code is 0.
                    if (response.code == 0 && adapter == null) {
                        adapter = new FeedAdapter(this);
                        listView.setAdapter(adapter);
                    }
                    if(response.data != null && response.data.items != null && response.data.items.size() >0){
                        // A load-more appends to the list. A refresh, or an adapter with no item
                        // list, replaces the contents.
                        if(!isRefresh && adapter.getItems() != null){
                            adapter.addAll(response.data.items);
                        }else {
                            adapter.clear();
                            adapter.addAll(response.data.items);
                        }
                        // Example: page 0 returns 10 items, so hasMore becomes false and the list
                        // gets setHasMore(true). The next load-more asks for page 1; if that
                        // returns nothing, hasMore turns true, the list gets setHasMore(false),
                        // and later load-mores do nothing until a refresh.
                        hasMore = false;
                        hasData = true;
                    } else {
                        if(isRefresh){
                            adapter.clear();
                        }
                        hasMore = true;
                    }
                    if (adapter == null ||adapter.getItems() == null || adapter.getItems().size() == 0) {
                      listView.setHintText(R.string.feed_empty);
                    } else {
                        listView.hideHintText();
                    }
                    listView.setHasMore(!hasMore);
                    listView.resetLoading();
                    adapter.notifyDataSetChanged();
                } else {
                    // A response that fails to parse leaves the list as it was, but the code still
                    // goes on to clear isLoading and end the refresh.
                    break;
                }
                break;
           }
        // Runs for every message, not only 10003, so any message ends the loading state and the
        // pull-to-refresh animation.
        isLoading = false;
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("user_id");
        setContentView(R.layout.activity_notification);
        findViewById(R.id.back_button).setOnClickListener(new NotificationEventListener(this));
        ((TextView)findViewById(R.id.title_text)).setText(getString(R.string.msg_feed_recommend));
        listView = (LoadMoreListView)findViewById(R.id.loadMoreListView);
        adapter = new FeedAdapter(this);
        listView.setAdapter(adapter);
        refreshView = (RefreshView)findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        listView.setOnLoadMoreListener(new NotificationCountCallback(this));
        listView.setOnItemClickListener(new NotificationLoadCallback(this));
        refreshView.setOnRefreshListener(new FeedRefreshListener(this));
        loadFeeds(true);
    }
    void loadFeeds(boolean isRefresh) {
        // showDefaultLoading runs whenever no load is pending, even when the check below then
        // skips the request.
        if (!isLoading) {
            showDefaultLoading();
            // pageIndex advances before the request is sent, so a page that comes back empty still
            // moves it forward.
            if (isRefresh || !hasMore) {
                isLoading = true;
                this.isRefresh = isRefresh;
                if (isRefresh) {
                    pageIndex = 0;
                } else {
                    pageIndex += 1;
                }
                FeedApi.fetchFeeds(userId, pageIndex ,pageSize,new FeedLoadCallback(this));
            }
        }
    }

}
