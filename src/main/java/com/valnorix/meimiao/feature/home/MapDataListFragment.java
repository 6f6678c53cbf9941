/*
 * Shows the mode-10 shop list with pull-to-refresh and load-more, fetching through ShopApi with
 * parameters built by the host MapDataListActivity. requestData records the request's dataType and
 * passes it to RefreshCommentListener. onDataLoaded then advances the host's pageIndex and ends
 * the refresh or scrolls to the top, depending on that dataType. Pull-to-refresh calls back into
 * the host's reloadPage, which resets the page and requests with dataType 1.
 */
package com.valnorix.meimiao.feature.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.util.List;

import org.apache.http.NameValuePair;

public class MapDataListFragment extends BaseFragment implements OnRefreshListener {

    LoadMoreListView listView;
    CommentEventListener adapter;
    RefreshView refreshView;
    int dataType;
    View footerView;
    JsonParser gson = new JsonParser();
    /**
     * Handed to the list in onDataLoaded to allow or stop further load-more.
     */
    boolean hasMore = false;
    private OnLoadMoreListener scrollListener = new MapDataLoadMoreListener(this);

    // 刷新或重新加载后没有数据时显示空提示
    static void updateEmptyView(MapDataListFragment fragment, int count) {
        // Acts only for dataType 1 or 2; a count of zero or less shows the footer with its empty
        // text, otherwise both are hidden.
        TextView emptyText = (TextView) fragment.footerView.findViewById(R.id.empty_text);
        if (fragment.dataType == 1 || fragment.dataType == 2) {
            if (count <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                fragment.footerView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
                fragment.footerView.setVisibility(View.GONE);
            }
        }
    }

    // 数据返回后翻页并结束刷新或加载更多
    static void onDataLoaded(MapDataListFragment fragment) {
        // pageIndex advances only when the host is a MapDataListActivity. dataType 1 ends the
        // pull-to-refresh and 2 jumps to the first row, then load-more is reset with the current
        // hasMore.
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof MapDataListActivity) {
            ((MapDataListActivity) activity).pageIndex++;
        }
        if (fragment.dataType == 1) {
            if (fragment.refreshView != null) {
                fragment.refreshView.finishRefresh();
            }
        } else if (fragment.dataType == 2) {
            fragment.listView.setSelection(0);
        }
        fragment.listView.setHasMore(fragment.hasMore);
        fragment.listView.requestLayout();
        fragment.listView.resetLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CommentEventListener(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mapdatalist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent; updateEmptyView reads it, so it must run only after this
        // point.
        footerView = View.inflate(getActivity(), R.layout.list_footerview, null);
        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(this);
        listView = (LoadMoreListView) getView().findViewById(R.id.listview);
        listView.setOnLoadMoreListener(scrollListener);
        updateLocationText();
        getView().findViewById(R.id.reload_btn).setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void requestData(List<NameValuePair> params, int datatype) {
        // isLoaded blocks overlapping requests: while it is set, a call returns at once without
        // changing dataType or sending anything.
        if (isLoaded) {
            return;
        } else {
            isLoaded = true;
        }
        dataType = datatype;
        showLoadingDialog();
        Logger.log("tag_1", "地图用户列表请求 " + params.toString());
        Logger.log("tag_1", "getDataType " + dataType);
        ShopApi.requestShops(params, new RefreshCommentListener(this, datatype));
    }

    @Override
    public final void onRefresh() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MapDataListActivity) {
            ((MapDataListActivity) activity).reloadPage();
        }
    }

    final void updateLocationText() {
        TextView locationText = (TextView) getView().findViewById(R.id.location);
        // Falls back to a default-location string when geolocation has not succeeded.
        String currentAddress = GeolocationManager.getInstance().isLocated() ? GeolocationManager.getInstance().getAddress()
                : getString(R.string.dialog_use_default);
        locationText.setText("当前：" + currentAddress);
    }

}
