/*
 * Shows a paged list of goods search results. newInstance packs the search terms into arguments,
 * onCreate reads them along with the current location, and onViewCreated builds the list and calls
 * loadGoods(true). loadGoods sends each page to GoodsApi with a GoodsListCallback. The refresh,
 * load-more and item-click listeners are fields built with this fragment and handed to the views.
 * isLoaded keeps one request at a time, and page, cursor and hasMore hold the paging position.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.GoodsAdapter;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.ItemClickCallback;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索商品结果
 */
public class GoodsGridFragment extends BaseFragment {

	LoadMoreListView listView;
	GoodsAdapter adapter;
	TextView emptyTextView;
	RefreshView refreshView;

	JsonParser jsonMapper = new JsonParser();

	int page = 0;
	/**
	 * Paging cursor sent with each request; null for the first page and after a refresh.
	 */
	String cursor;
	boolean hasMore = true;

	// 搜索参数
	String keyword = ""; // 关键词
	String brandId = "";
	String categoryId = "";
	String areaId = "";
	/**
	 * Default sort, also used when the sort argument is null.
	 */
	String sort = "user_goods";
	private String vipShopId = "";
	private String schemeName;
	private String userId;

	public static GoodsGridFragment newInstance(String scheme, String keywords, String brandID, String categoryID, String areaId, String sort,
			String vipShopId, String uid) {
		GoodsGridFragment fragment = new GoodsGridFragment();
		Bundle arg = new Bundle();
		arg.putString("scheme_name", scheme);
		arg.putString("keywords", keywords);
		arg.putString("brand_id", brandID);
		arg.putString("category_id", categoryID);
		arg.putString("area_id", areaId);
		arg.putString("sort", sort);
		arg.putString("vip_shop_id", vipShopId);
		arg.putString("user_id", uid);
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The location is read once here and is not read again for later pages.
		currentLatitude = GeolocationManager.getInstance().getPoint().latitude;
		currentLongitude = GeolocationManager.getInstance().getPoint().longitude;
		Bundle arg = getArguments();
        if(arg != null) {
            schemeName = arg.getString("scheme_name");
            keyword = arg.getString("keywords");
            brandId = arg.getString("brand_id");
            areaId = arg.getString("area_id");
            categoryId = arg.getString("category_id");
            sort = arg.getString("sort");
            vipShopId = arg.getString("vip_shop_id");
            userId = arg.getString("user_id");

            // Missing arguments fall back to empty strings, and sort falls back to user_goods;
            // schemeName and userId get no default and may stay null.
            keyword = keyword == null ? "" : keyword;
            brandId = brandId == null ? "" : brandId;
            areaId = areaId == null ? "" : areaId;
            categoryId = categoryId == null ? "" : categoryId;
            sort = sort == null ? "user_goods" : sort;
            vipShopId = vipShopId == null ? "" : vipShopId;
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.first_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TypefaceUtils.applyTypeface(getView());

		emptyTextView = ((TextView) getView().findViewById(R.id.tips));

		refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(refreshListener);

		listView = (LoadMoreListView) getView().findViewById(R.id.listview);
		listView.setOnLoadMoreListener(loadMoreListener);
		// The adapter gets true only when the scheme is goods_of_shop; a null scheme gives false.
		adapter = new GoodsAdapter(getActivity(), "goods_of_shop".equals(schemeName));
		adapter.setItemClickCallback(itemListener);
		listView.setAdapter(adapter);

		loadGoods(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	////////// 下拉刷新 加载更多 监听//////////////
	private OnLoadMoreListener loadMoreListener = new GoodsLoadMoreListener(this);

	/**
	 * Field initializers run when the fragment is constructed, so these listeners already exist
	 * when onViewCreated uses them, even though they are declared after it.
	 */
	private OnRefreshListener refreshListener = new GoodsRefreshListener(this);

	private ItemClickCallback itemListener = new GoodsItemClickCallback(this);

	////////////// 要求数据 ///////////////
	void loadGoods(boolean refresh) {
		// Returns while a request is running; isLoaded is set here, and loadGoods itself does not
		// clear it.
		if (isLoaded) {
			return;
		}
		isLoaded = true;
		// A refresh empties the adapter and restarts paging: page 0, no cursor, hasMore true.
		if (refresh) {
			adapter.clear();
			page = 0;
			cursor = null;
			hasMore = true;
		}

		showLoadingDialog();

		Properties ps = new Properties();
		ps.put("pg", String.valueOf(page));
		// Logs the page being requested, including page 0 on the first load.
		StatisticsManager.getInstance().logValueEvent(getActivity(), "drag_loadmore", 0.f, ps);

		// 请求数据
		String c = cursor;
		String pg = String.valueOf(page);
		List<NameValuePair> nps = new ArrayList<NameValuePair>();
		// The extra search parameter is built from this fragment and added ahead of the named
		// ones.
		nps.add(new SearchExtraParam(this));

		nps.add(new BasicNameValuePair("keyword", keyword));
		nps.add(new BasicNameValuePair("vip_shop_id", vipShopId));
		nps.add(new BasicNameValuePair("category_id", categoryId));
		nps.add(new BasicNameValuePair("area_id", areaId));
		nps.add(new BasicNameValuePair("sort", sort));
		nps.add(new BasicNameValuePair("user_id", userId));
		// -1 marks no location, so the coordinates are sent only when both differ from it.
		// Example: latitude 31.2 with longitude -1 sends neither.
		if (currentLongitude != -1.0 && currentLatitude != -1.0) {
			nps.add(new BasicNameValuePair("longitude", "" + currentLongitude));
			nps.add(new BasicNameValuePair("latitude", "" + currentLatitude));
		}

		nps.add(new BasicNameValuePair("city_id", CityManager.getInstance().getCityCode()));
		nps.add(new BasicNameValuePair("pi", "GoodsSearchResultPage"));

		// Asks for 20 items per page, sending the cursor and the page number together.
		GoodsApi.requestList("search_category/Get_search_result_list", c, pg, "20", nps, new GoodsListCallback(this));
	}

	/**
	 * Both start at -1 (no location) and are overwritten in onCreate.
	 */
	private double currentLongitude = -1, currentLatitude = -1;
}
