/*
 * Fragment with a pull-to-refresh list of VIP entries. A pull is passed to the host's reloadPage
 * when the host is a MapDataListActivity, and reaching the list's end goes to VipLoadMoreListener.
 * loadVipList sends the caller's parameters through ShopApi and gives the reply to
 * VipListCallback. The base class's isLoaded flag keeps requests from overlapping.
 */
package com.valnorix.meimiao.feature.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.util.List;

import org.apache.http.NameValuePair;

public class BaInShopFragment extends BaseFragment implements OnRefreshListener {

    private RefreshView refreshView;
    private LoadMoreListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ba_in_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(this);


        listView = (LoadMoreListView) getView().findViewById(R.id.list_view);
        listView.setOnLoadMoreListener(scrollListener);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Created when the fragment is constructed, and attached to the list in onViewCreated.
     */
    private OnLoadMoreListener scrollListener = new VipLoadMoreListener(this);

    //顶部刷新
    @Override
    public final void onRefresh() {
        FragmentActivity activity = getActivity();
        // Under any other host activity, a pull does nothing.
        if (activity instanceof MapDataListActivity) {
            ((MapDataListActivity) activity).reloadPage();
        }
    }

    public final void loadVipList(List<NameValuePair> params, int page) {
        // isLoaded acts as an in-flight flag: while it is set, calls return without a request, so
        // parameters passed in the meantime are dropped, not queued. page is only logged here, so
        // any paging has to travel inside params.
        if (!isLoaded) {
            isLoaded = true;
            showLoadingDialog();
            Logger.log("tag_1", "vip 列表请求 " + params.toString());
            Logger.log("tag_1", "getDataType " + page);
            ShopApi.queryVipList(params, new VipListCallback(this));
        }
    }
}
