/*
 * Shows a filtered, paged list of service shows under a banner header, with pull-to-refresh,
 * load-more and a back-to-top button. loadList builds the filter, paging and location parameters
 * and posts them to showlist/service_list, with a ServiceListCallback for the reply. handleMessage
 * parses banner and list responses, fills the adapter and clears the loading state. The inherited
 * flags link these steps: isLoaded blocks overlapping requests, isInitialized marks the current
 * request as a refresh, and isPrepared records that the last page came back empty. A location
 * listener is added when the view is first built and removed in onDestroy.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ServiceShopAdapter;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.model.BannerResponse;
import com.valnorix.meimiao.model.Banner;
import com.valnorix.meimiao.views.BannerAdView;
import com.valnorix.meimiao.views.BaseItemView;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.GeolocationListener;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ServiceShopListFrament extends BaseFragment implements
        OnRefreshListener {
    private View rootView;

    private ViewGroup headerView;
    private BannerAdView bannerAd;
    private JsonParser requestHelper = new JsonParser();
    private ServiceShopAdapter adapter;

    private RefreshView refreshView;

    ImageView backToTopButton;
    TextView locationText;
    LoadMoreListView listView;
    /**
     * Holds the timestamp of the last non-empty page and sends it with the next request. A refresh
     * sets it back to null.
     */
    private String timestamp = null;
    /**
     * Incremented only after a successful list response and reset to 0 on a refresh.
     */
    int page;
    /**
     * Sent as city_id with every request.
     */
    String cityId;
    /**
     * latitude and longitude are sent only when at least one of them is non-zero. A 0,0 pair is
     * left out.
     */
    double latitude;
    double longitude;

    /**
     * The four filters start empty and are changed only by setFilter or applyFilter.
     */
    private String brandId = "";
    private String categoryId = "";
    private String areaId = "";
    private String sortOrder = "";

    /**
     * Kept from onAttach. It is used for the statistics event and as the context of the padding
     * header view.
     */
    Activity activity = null;
    boolean dragging = false;

    private OnLoadMoreListener loadMoreListener = new ServiceListLoadMoreListener(this);

    private AbsListView.OnScrollListener scrollListener = new ServiceListScrollListener(this);

    /**
     * Gives same-package code a way to call the private loadList.
     */
    static void requestList(ServiceShopListFrament fragment, boolean refresh) {
        fragment.loadList(refresh);
    }

    static void showBackToTop(ServiceShopListFrament fragment, boolean visible) {
        if (visible) {
            fragment.backToTopButton.setVisibility(View.VISIBLE);
        } else {
            fragment.backToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the request guard so loadList can run again. Always returns false, as clearLoading
     * does.
     */
    static boolean resetLoading(ServiceShopListFrament fragment) {
        fragment.isLoaded = false;
        return false;
    }

    static boolean clearLoading(ServiceShopListFrament fragment) {
        fragment.isLoaded = false;
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            // banner data
            case 10:
                BannerResponse bannerModel = requestHelper.parse(msg.obj.toString(),
                        BannerResponse.class);
                if (bannerModel != null && bannerModel.code == 0
                        && bannerModel.data != null
                        && bannerModel.data.size() > 0) {
                    // The first banner's size sets the aspect ratio of the whole banner. For
                    // example, a 750 by 300 image gives 300/750 = 0.4. If either size is 0 or
                    // less, the default 0.375 is kept.
                    int width = bannerModel.data.get(0).imageWidth;
                    int height = bannerModel.data.get(0).imageHeight;
                    float ratio = 0.375f;
                    if (width > 0 && height > 0) {
                        ratio = (height * 1.0f / width * 1.0f);
                    }
                    bannerAd.setAspectRatio(ratio);
                    bannerAd.setVisibility(View.VISIBLE);
                    List<BaseItemView> bs = new ArrayList<BaseItemView>();
                    for (Banner b : bannerModel.data) {
                        bs.add(new ServiceBannerItem(this, b));
                    }
                    bannerAd.setItems(bs);
                    bannerAd.setVisibility(View.VISIBLE);
                } else {
                    // A failed, empty or unparsable banner reply hides the header banner.
                    bannerAd.setVisibility(View.GONE);
                }
                break;
            // service list data
            case 10003:
                // If the fragment is no longer attached, it returns at once and skips the shared
                // cleanup below.
                if (getActivity() != null) {
                    String json = (String) msg.obj;
                    ShowFeedResponse model = requestHelper.parse(json, ShowFeedResponse.class);
                    // The page counter advances only on an attached response that parsed with a
                    // success code.
                    if (model != null && model.code == 0) {
                        page += 1;
                        if (adapter == null) {
                            adapter = new ServiceShopAdapter(getActivity());
                            listView.setAdapter(adapter);
                        }
                        if (model.data != null && model.data.shows != null) {
                            Logger.log("tag_1","model.data.shows.size() = "+model.data.shows.size());
                        }
                        // An empty page sets isPrepared. This turns off load-more in the list and
                        // makes loadList ignore later non-refresh calls until the next refresh.
                        if (model.data == null || model.data.shows == null
                                || model.data.shows.size() <= 0) {
                            // On a refresh, the old rows are removed even when the new result is
                            // empty.
                            if (isInitialized) {
                                adapter.getData().clear();
                            }
                            isPrepared = true;
                        } else {
                            // On a refresh, the existing rows are replaced. On a load-more, the
                            // new shows are added after them.
                            if (adapter.getData() != null) {
                                if (isInitialized) {
                                    adapter.getData().clear();
                                }
                                adapter.getData().addAll(model.data.shows);
                            } else {
                                adapter.setData(model.data.shows);
                            }
                            // Keeps the reply's timestamp for the next page request.
                            timestamp = model.data.timestamp;
                            isPrepared  = false;
                            isPaused = true;
                        }
                        listView.setHasMore(!isPrepared);
                        listView.requestLayout();
                        listView.resetLoading();
                        adapter.notifyDataSetChanged();
                        // After a refresh, the list scrolls back to the top.
                        if (isInitialized) {
                            listView.setSelection(0);
                        }
                    } else if(model != null && !TextUtils.isEmpty(model.message)){
                        ToastUtil.showToast(model.message);
                        if (adapter == null) {
                            adapter = new ServiceShopAdapter(getActivity());
                            listView.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                return;
        }

        // Every other message kind falls through to this shared cleanup. It frees loadList and the
        // list's load-more, stops the pull-to-refresh and hides the dialog.
        isLoaded = false;
        listView.resetLoading();
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
        dismissLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Built only once. A kept view is detached from its old parent before it is returned
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_list,
                    container, false);
            TypefaceUtils.applyTypeface(rootView);
            locationText = (TextView) rootView.findViewById(R.id.tv_add_friend);
            listView = (LoadMoreListView) rootView.findViewById(R.id.ptr_list);
            refreshView = (RefreshView) rootView.findViewById(R.id.rv_area1);
            refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
            refreshView.setOnRefreshListener(this);
            listView.setOnLoadMoreListener(loadMoreListener);
            listView.setOnScrollListener(scrollListener);
            headerView = (ViewGroup) View.inflate(getActivity(),
                    R.layout.view_banner_container, null);
            bannerAd = (BannerAdView) headerView.findViewById(R.id.bav_banner);
            bannerAd.setParentIntercept(listView);
            // The banner stays hidden until a banner reply with items arrives in handleMessage.
            bannerAd.setVisibility(View.GONE);
            listView.addHeaderView(headerView);

            // Adds a 10dp empty header between the banner and the list rows.
            View paddingView = new View(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(10.0F));
            paddingView.setLayoutParams(params);
            listView.addHeaderView(paddingView);
            if (adapter == null) {
                adapter = new ServiceShopAdapter(getActivity());
                listView.setAdapter(adapter);
            }
            backToTopButton = (ImageView) rootView
                    .findViewById(R.id.rimiv_title_right);
            backToTopButton.setOnClickListener(new BackToTopClickListener(this));
            locationText.setOnClickListener(new LocationTextClickListener(this));
            // Shows the loading dialog and starts a location refresh when the view is first built.
            registerLocationListener();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Only stores the filters. Nothing is loaded until a later load call.
     */
    public final void setFilter(String brandId, String categoryId,
            String areaId, String sortOrder) {
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.areaId = areaId;
        this.sortOrder = sortOrder;
    }

    public final void applyFilter(String brandId, String categoryId,
            String areaId, String sortOrder) {
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.areaId = areaId;
        this.sortOrder = sortOrder;
        // The city label is shown only for the distance sort, and only replaces its text when a
        // city name is known.
        if("distance".equals(sortOrder)) {
            String cityName = GeolocationManager.getInstance().getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                locationText.setText(cityName);
            }
            locationText.setVisibility(View.VISIBLE);
        } else {
            locationText.setVisibility(View.GONE);
        }
        // Any change of filter reloads from page 0.
        loadList(true);
    }

    private void loadList(boolean refresh) {
        // Skips the call if a request is still running, or if this is a load-more after an empty
        // page.
        if (isLoaded || (!refresh && isPrepared)) {
            return;
        }
        isLoaded = true;
        // Tells handleMessage whether to replace the rows and scroll to the top, or to append the
        // new rows.
        isInitialized  = refresh;
        if (refresh) {
            page = 0;
            timestamp = null;
        }
        showLoadingDialog();
        List valuePairs = new ArrayList();
        ParamUtils.addParam(valuePairs, "category_id", categoryId);
        ParamUtils.addParam(valuePairs, "brand_id", brandId);
        ParamUtils.addParam(valuePairs, "area_id", areaId);
        ParamUtils.addParam(valuePairs, "sort", sortOrder);
        ParamUtils.addParam(valuePairs, "timestamp", timestamp);
        ParamUtils.addParam(valuePairs, "pagesize", "20");
        ParamUtils.addParam(valuePairs, "page", ""+page);
        ParamUtils.addParam(valuePairs, "city_id", cityId);
        // Coordinates of 0,0 are treated as no location and are left out of the request.
        if (latitude != 0 || longitude != 0) {
            valuePairs.add(new BasicNameValuePair("latitude", ""+latitude));
            valuePairs.add(new BasicNameValuePair("longitude", ""+longitude));
        }
        Logger.log("tag_5",valuePairs.toString());
        ApiClient.request(valuePairs, "showlist/service_list", "post",
                new ServiceListCallback(this));
    }

    @Override
    public final void onLazyLoad() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public final void onRefresh() {
        if (activity != null) {
        	StatisticsManager.getInstance().logEvent(activity, "drag_refresh");
        }
        // Clears the drag flag before the refresh request is sent.
        dragging = false;
        loadList(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("disapear: PopularityFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that registerLocationListener added, so location
        // updates stop once the fragment is destroyed.
        GeolocationManager.getInstance().removeListener(locationListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One listener instance is kept so the same object can be added and later removed.
     */
    private GeolocationListener locationListener = new ServiceLocationListener(this);

    /**
     * Shows the loading dialog, asks for a fresh location and then adds the listener.
     */
    final void registerLocationListener() {
        showLoadingDialog();
        GeolocationManager.getInstance().refresh();
        GeolocationManager.getInstance().addListener(locationListener);
    }
}
