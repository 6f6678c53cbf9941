/*
 * Shows a list of orders page by page, filtered by a status that newInstance picks from the tab
 * position. onCreateView wires a RefreshView for pull-to-refresh and a LoadMoreListView, whose
 * load-more listener and adapter both receive this fragment. Both paths end in loadOrders, which
 * sends a GET to order/get_list and hands the reply, with the refresh flag, to OrderListCallback.
 * The inherited isLoaded flag is shared by every load: once it is set, further calls return at
 * once until something outside this class clears it.
 */
package com.valnorix.meidian.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DianOrderListFrament extends BaseFragment implements OnRefreshListener {

    private int status; // 小于0时不按状态筛选
    int page = 1;
    private View rootView;
    JsonParser requestHelper = new JsonParser();
    RefreshView refreshView;
    LoadMoreListView listView;
    OrderListAdapter adapter;
    private OnLoadMoreListener loadMoreListener = new OrderLoadMoreListener(this);

    /**
     * Maps tab position to server status: 0 gives -1 (no filter), 1 gives 2, 2 gives 1, 3 gives 4
     * and 4 gives 10. Any other position leaves status at its default 0, which is sent as a
     * filter.
     */
    public static DianOrderListFrament newInstance(int position) {
        DianOrderListFrament fragment = new DianOrderListFrament();
        switch (position) {
            case 0:
                fragment.status = -1;
                break;
            case 1:
                fragment.status = 2;
                break;
            case 2:
                fragment.status = 1;
                break;
            case 3:
                fragment.status = 4;
                break;
            case 4:
                fragment.status = 10;
                break;
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_dian_order_list, container, false);
        TypefaceUtils.applyTypeface(rootView);
        refreshView = (RefreshView) rootView.findViewById(R.id.refresh);
        listView = (LoadMoreListView) rootView.findViewById(R.id.list_view);
        listView.setOnLoadMoreListener(loadMoreListener);
        adapter = new OrderListAdapter(this, getActivity());
        listView.setAdapter(adapter);

        refreshView.setOnRefreshListener(this);

        // The first page is requested as soon as the view exists; if the view is rebuilt while
        // isLoaded is still set, this call does nothing.
        loadOrders(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * (流程：进入页面，获取订单列表)
     * isRefresh 是否刷新列表
     */
    void loadOrders(boolean isRefresh) {
        // The flag is set before the request is built, so a refresh or load-more that arrives
        // before the flag is cleared is dropped rather than sent again.
        if (isLoaded) {
            return;
        } else {
            isLoaded = true;
        }

        // 加载更多
        // Refresh restarts at page 1 and each loaded page adds one, so a refresh followed by two
        // load-mores requests page 3.
        int next = isRefresh ? 1 : page + 1;

        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("page", "" + next));
        list.add(new BasicNameValuePair("count", "20"));
        if (status >= 0) {
            list.add(new BasicNameValuePair("status", "" + status));
        }
        // page is not changed here, so the value requested as next shows up in page only if the
        // callback or another caller writes it.
        ApiClient.request(list, "order/get_list", "get", new OrderListCallback(this, isRefresh));
    }

    @Override
    public final void onRefresh() {
        loadOrders(true);
    }

    // 以当前时间戳发起请求
    private void sendTimestampRequest() {
        // Sends the current time in milliseconds, as a string, together with the fixed value 5 to
        // MessageApi.updateReadTime; the callback holds this fragment.
        MessageApi.updateReadTime("" + System.currentTimeMillis(), 5, new TimestampRequestCallback(this));
    }
}
