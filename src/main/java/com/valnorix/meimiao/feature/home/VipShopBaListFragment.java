/*
 * Paged list of VIP shop BAs with three filter options (area, sort and price) above a
 * pull-to-refresh, load-more list. Setting up the view starts a background PageLoadTask. A filter
 * tap opens the matching FilterMenu menu once shopResult is set; otherwise it starts another load
 * tagged with the tapped view's id. fetchList builds the query from location, city, the public
 * filter fields and pageIndex, and sends it with ShopListCallback. isLoaded is set by both load
 * paths, so a new request cannot start while one is running.
 */
package com.valnorix.meimiao.feature.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.BackgroundExecutor;
import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.model.ShopFilterData;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VipShopBaListFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    LoadMoreListView listView;
    RefreshView refreshView;

    /**
     * Sent as "page"; fetchList resets it to 0 on refresh.
     */
    public int pageIndex = 0;

    FilterMenu filterMenu;
    public String categoryId;
    public String areaId;
    public String sortType;
    /**
     * Stays null until filter data is loaded; onClick uses it to choose between opening a menu and
     * reloading.
     */
    ShopFilterData shopResult;

    TextView sortLabel;
    TextView priceLabel;
    TextView areaLabel;

    ShopAdapter shopAdapter;
    JsonParser jsonParser = new JsonParser();
    boolean loading = false;
    public CategoryCallback callback = new ShopFilterCallback(this);

    private OnLoadMoreListener loadMoreListener = new ShopLoadMoreListener(this);

    /**
     * Logs a "search_result_filter" event carrying the filter type and key.
     */
    void trackFilter(String filterType, String filterKey) {
        Properties properties = new Properties();
        properties.put("filter_type", filterType);
        properties.put("filter_key", filterKey);
        StatisticsManager.getInstance().logValueEvent(getActivity(), "search_result_filter", -1.0F, properties);
    }

    /**
     * Area and sort are sent only when non-empty, while page size and goods count are fixed at
     * "20". For example, a null areaId and empty sortType leave out "area_id" and "sort" and still
     * send location, "20", "20", city and page. pageIndex must be set before the call.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("longitude", "" + GeolocationManager.getInstance().getPoint().longitude));
        params.add(new BasicNameValuePair("latitude", "" + GeolocationManager.getInstance().getPoint().latitude));
        params.add(new BasicNameValuePair("pagesize", "20"));

        if (!TextUtils.isEmpty(areaId)) {
            params.add(new BasicNameValuePair("area_id", areaId));
        }
        if (!TextUtils.isEmpty(sortType)) {
            params.add(new BasicNameValuePair("sort", sortType));
        }
        ParamUtils.addParam(params, "category_id", categoryId);
        params.add(new BasicNameValuePair("goods_num", "20"));
        String cityId = CityManager.getInstance().getCityCode();
        params.add(new BasicNameValuePair("city", cityId));
        params.add(new BasicNameValuePair("page", "" + pageIndex));
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_vip_shop_ba_list, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceUtils.applyTypeface(getView());

        // The three labels are resolved before FilterMenu is built.
        initFilterOption();
        listView = (LoadMoreListView) getView().findViewById(R.id.listView);
        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setBackgroundColor(getResources().getColor(R.color.meimiao_home_bg));

        refreshView = (RefreshView) getView().findViewById(R.id.refreshView);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(this);
        filterMenu = new FilterMenu(this);
        shopAdapter = new ShopAdapter(getActivity());
        listView.setAdapter(shopAdapter);
        // -1 is the Android "no id" value, so this first load is told apart from the view ids
        // onClick passes in.
        loadPage(-1);
    }

    private void initFilterOption() {
        getView().findViewById(R.id.filter_option_layout_1)
                .setOnClickListener(this);
        getView().findViewById(R.id.filter_option_layout_2)
                .setOnClickListener(this);
        getView().findViewById(R.id.filter_option_layout_3)
                .setOnClickListener(this);
        // Layout 1 holds the area label, 2 the sort label and 3 the price label, matching the
        // menus opened in onClick.
        sortLabel = (TextView) getView().findViewById(R.id.filter_option_layout_2).findViewById(R.id.name);
        priceLabel = (TextView) getView().findViewById(R.id.filter_option_layout_3).findViewById(R.id.name);
        areaLabel = (TextView) getView().findViewById(R.id.filter_option_layout_1).findViewById(R.id.name);
    }


    public void onDestroy() {
        super.onDestroy();
        if (filterMenu != null) {
            filterMenu.release();
        }
    }

    private void loadPage(int filter) {
        // Setting isLoaded here also blocks fetchList while the background task runs, until the
        // flag is cleared.
        isLoaded = true;
        showLoadingDialog();
        BackgroundExecutor.execute(new PageLoadTask(this, filter));
    }

    public final void fetchList(boolean isRefresh) {
        if (!isLoaded) {
            isLoaded = true;
            showLoadingDialog();
            // A refresh sets pageIndex to 0 before the params are built, so page "0" is sent;
            // otherwise the current pageIndex is used.
            if (isRefresh) {
                pageIndex = 0;
            }
            // buildParams is called twice, once for the log and once for the request, and nothing
            // changes between the two calls.
            Logger.debug("tag_1", "vip 列表请求 " + buildParams().toString());
            ShopApi.getVipBaList(buildParams(), new ShopListCallback(this, isRefresh));
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh always starts again from page 0.
        fetchList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_option_layout_1:
                // Before filter data arrives, each option retries the load, tagged with its view
                // id, instead of opening a menu.
                if (shopResult != null) {
                    filterMenu.showAreaMenu();
                } else {
                    loadPage(v.getId());
                }
                break;
            case R.id.filter_option_layout_2:
                if (shopResult != null) {
                    filterMenu.showSortMenu();
                } else {
                    loadPage(v.getId());
                }
                break;
            case R.id.filter_option_layout_3:
                if (shopResult != null) {
                    filterMenu.showPriceMenu();
                } else {
                    loadPage(v.getId());
                }
                break;
        }
    }
}
