/*
 * Shows a filtered, paged list in one of two modes chosen by the "from_where" extra, which
 * defaults to 10. Mode 10 adds MapDataListFragment with category, area and sort filters, and mode
 * 20 adds BaInShopFragment and hides the category tab. buildRequestParams combines the intent's
 * coordinates, the filter fields categoryId, areaId and sortType, the city code and pageIndex into
 * the request for either fragment. onCreate calls loadData(0) at once, which runs LoadDataTask in
 * the background. Tapping a filter tab before shopFilterData exists loads again with that tab's id
 * instead of opening the filter.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.BackgroundExecutor;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.model.ShopFilterData;
import com.valnorix.meimiao.ContactListActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.CityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MapDataListActivity extends BaseFragmentActivity implements View.OnClickListener {

    ShopFilterData shopFilterData;
    BackToTopClickListener filterBar;
    MapDataListFragment mapDataListFragment;
    BaInShopFragment baInShopFragment;
    TextView tabOneText;
    TextView tabTwoText;
    TextView tabThreeText;
    /**
     * Ids of the three filter tabs in display order; setTabTitles reads titles in the same order.
     */
    final int[] filterIds = new int[]{R.id.filter_tab_1, R.id.filter_tab_2, R.id.filter_tab_3};
    /**
     * Page sent to the server; reloadPage resets it to 0, and MapDataListFragment.onDataLoaded
     * increments it after each response.
     */
    public int pageIndex = 0;
    private double longitude;
    private double latitude;
    JsonParser gson = new JsonParser();

    /**
     * Stays -1 until onCreate reads from_where; every branch in this class checks only for 10 or
     * 20.
     */
    int fromWhere = -1;
    public String categoryId;
    public String areaId;
    public String sortType;
    public CategoryCallback filterListener = new ShopFilterCallback(this);

    // 统计筛选事件，事件名按来源区分
    static void trackFilter(MapDataListActivity activity, String filterType, String filterKey) {
        // Sends filter_type and filter_key as properties with value -1; the event name is
        // search_result_filter in mode 10 and user_filter in mode 20.
        Properties properties = new Properties();
        properties.put("filter_type", filterType);
        properties.put("filter_key", filterKey);
        String eventName = "";
        if (activity.fromWhere == 10) {
            eventName = "search_result_filter";
        } else if (activity.fromWhere == 20) {
            eventName = "user_filter";
        }
        StatisticsManager.getInstance().logValueEvent(activity, eventName, -1.0F, properties);
    }

    static void setTabTitles(MapDataListActivity activity, String[] titles) {
        // titles needs at least as many entries as filterIds, which is three; each tab also gets
        // this activity as its click listener.
        for (int i = 0; i < activity.filterIds.length; i++) {
            View tab = activity.findViewById(activity.filterIds[i]);
            ((TextView) tab.findViewById(R.id.name)).setText(titles[i]);
            tab.setOnClickListener(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWhere = getIntent().getIntExtra("from_where", 10);
        // Coordinates default to 0 when absent and go as they are into every request.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        setContentView(R.layout.activity_mapdatalist);
        filterBar = new BackToTopClickListener(this);
        TextView tv = (TextView) findViewById(R.id.back);
        tv.setOnClickListener(this);
        if (fromWhere == 10) {
            tv.setText(R.string.map_page_house);
            ImageView recommend = (ImageView) findViewById(R.id.recommend);
            recommend.setVisibility(View.VISIBLE);
            recommend.setImageResource(R.drawable.guanzhu_icon);
            recommend.setOnClickListener(this);
            ImageView concat = (ImageView) findViewById(R.id.contact);
            concat.setVisibility(View.VISIBLE);
            concat.setImageResource(R.drawable.comment_icon);
            concat.setOnClickListener(this);
        } else if (fromWhere == 20) {
            TextView shopName = (TextView) findViewById(R.id.shopname);
            if (getIntent().hasExtra("title")) {
                shopName.setText(getIntent().getStringExtra("title"));
            }
        }

        tabOneText = (TextView) findViewById(R.id.filter_tab_1).findViewById(R.id.name);
        tabTwoText = (TextView) findViewById(R.id.filter_tab_2).findViewById(R.id.name);
        tabThreeText = (TextView) findViewById(R.id.filter_tab_3).findViewById(R.id.name);

        if (fromWhere == 10) {
            showFragment("map_data_list_fragment");
        } else if (fromWhere == 20) {
            // Hiding the first filter tab in mode 20 leaves category filtering reachable only in
            // mode 10.
            findViewById(R.id.filter_tab_1).setVisibility(View.GONE);
            showFragment("vip_ba_list_fragment");
        }
        // A target view id of 0 means no filter tab started this load.
        loadData(0);
        StatisticsManager.getInstance().onPageResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        filterBar.release();
    }

    private void showFragment(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses a fragment already registered under the tag, such as after recreation, before
        // creating one, and adds it only if not yet added, so the container never holds two
        // copies; any other tag commits an empty transaction.
        if (tag.equals("map_data_list_fragment")) {
            if (mapDataListFragment == null) {
                mapDataListFragment = (MapDataListFragment) getSupportFragmentManager().findFragmentByTag(tag);
            }
            if (mapDataListFragment == null) {
                mapDataListFragment = new MapDataListFragment();
                transaction.add(R.id.list_container, mapDataListFragment, tag);
            } else if (!mapDataListFragment.isAdded()) {
                transaction.add(R.id.list_container, mapDataListFragment, tag);
            }
        } else if (tag.equals("vip_ba_list_fragment")) {
            if (baInShopFragment == null) {
                baInShopFragment = (BaInShopFragment) getSupportFragmentManager().findFragmentByTag(tag);
            }
            if (baInShopFragment == null) {
                baInShopFragment = new BaInShopFragment();
                transaction.add(R.id.list_container, baInShopFragment, tag);
            } else if (!baInShopFragment.isAdded()) {
                transaction.add(R.id.list_container, baInShopFragment, tag);
            }
        }
        transaction.commit();
    }

    /**
     * 对于这个页面 接口请求的参数自己用
     */
    final List<NameValuePair> buildRequestParams() {
        // Example: mode 10 on page 0 with no filters gives longitude, latitude, pagesize=20,
        // goods_num=20, city and page=0. area_id, sort and category_id are added only when
        // non-empty, and category_id is never sent in mode 20, which sends the intent's
        // vip_brand_id and vip_shop_id instead.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("longitude", longitude + ""));
        params.add(new BasicNameValuePair("latitude", latitude + ""));
        params.add(new BasicNameValuePair("pagesize", "20"));
        if (!TextUtils.isEmpty(areaId)) {
            params.add(new BasicNameValuePair("area_id", areaId));
        }
        if (!TextUtils.isEmpty(sortType)) {
            params.add(new BasicNameValuePair("sort", sortType));
        }
        if (fromWhere == 10) {
            if (!TextUtils.isEmpty(categoryId)) {
                params.add(new BasicNameValuePair("category_id", categoryId));
            }
            params.add(new BasicNameValuePair("goods_num", "20"));
        } else if (fromWhere == 20) {
            params.add(new BasicNameValuePair("vip_brand_id", getIntent().getStringExtra("vip_brand_id")));
            params.add(new BasicNameValuePair("vip_shop_id", getIntent().getStringExtra("vip_shop_id")));
        }
        String city = CityManager.getInstance().getCityCode();
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("page", pageIndex + ""));
        return params;
    }

    private void loadData(int targetViewId) {
        // Marks a callback as pending and shows the loading dialog before the background task
        // starts.
        hasPendingCallback = true;
        showLoadingDialog();
        BackgroundExecutor.execute(new LoadDataTask(this, targetViewId));
    }

    public final void loadInitialData() {//初始化请求
        // Needs the fragment for the current mode, set by showFragment in onCreate; the first
        // request uses datatype 0.
        if (fromWhere == 10) {
            mapDataListFragment.requestData(buildRequestParams(), 0);
        } else if (fromWhere == 20) {
            baInShopFragment.loadVipList(buildRequestParams(), 0);
        }
    }

    public final void reloadPage() {
        // Resetting to page 0 before building the params makes the reload start from the first
        // page, with datatype 1.
        pageIndex = 0;
        if (fromWhere == 10) {
            mapDataListFragment.requestData(buildRequestParams(), 1);
        } else if (fromWhere == 20) {
            baInShopFragment.loadVipList(buildRequestParams(), 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend:
                startActivity(new Intent(this,RecommendUserListActivity.class));
                break;
            case R.id.contact:
                Intent contacts = new Intent(this, ContactListActivity.class);
                contacts.putExtra("func_type", 1);
                startActivity(contacts);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.filter_tab_1:
                // Filter data loads on demand: without shopFilterData the tap starts a load tagged
                // with this tab's id, otherwise the category picker opens directly.
                if (shopFilterData == null) {
                    loadData(v.getId());
                } else {
                    filterBar.showCategoryFilter();
                }
                break;
            case R.id.filter_tab_2:
                if (shopFilterData == null) {
                    loadData(v.getId());
                } else {
                    filterBar.showAreaFilter();
                }
                break;
            case R.id.filter_tab_3:
                if (shopFilterData == null) {
                    loadData(v.getId());
                } else {
                    filterBar.showSortFilter();
                }

                break;
        }
    }

}
