/*
 * Shows a pull-to-refresh, paged list of VIP shops topped by three list headers (member banner,
 * filter row, refresh header), plus a separate filter bar that starts hidden. onCreateView
 * registers a connectivity listener on the shared EventBus and onDestroyView removes it, so the
 * two calls must stay paired. onViewCreated wires the views, fills the member banner, calls
 * shopLoader.load() and queues a background page load; pull-to-refresh goes through loadShopList,
 * which builds the location, city, sort, area and page query. The isLoaded flag links loadPage and
 * loadShopList: loadPage sets it, and while it is set loadShopList starts nothing.
 */
package com.valnorix.meimiao.feature.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.model.FilterGroup;
import com.valnorix.meimiao.model.FilterItem;
import com.valnorix.meimiao.model.MembershipInfo;
import com.valnorix.meimiao.model.ShopFilterData;
import com.valnorix.meimiao.net.ApiCaller;
import com.valnorix.meimiao.api.BackgroundExecutor;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.BannerAdView;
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

public class VipShopListFragment
        extends BaseFragment
        implements OnRefreshListener {
    public View bannerHeaderView;
    public View filterHeaderView;
    public View extraHeaderView;
    /**
     * A second copy of the filter row, taken from the fragment layout rather than the list; it
     * starts GONE and shares its click listeners with the in-list copy.
     */
    public View filterBarView;
    public BannerAdView bannerAdView;
    LoadMoreListView listView;
    RefreshView refreshView;
    JsonParser tracker = new JsonParser();
    /**
     * hasMore starts true and pageIndex at 0; loadShopList(true) resets pageIndex to 0 before
     * sending it as the page parameter.
     */
    boolean hasMore = true;
    int pageIndex = 0;
    TextView headerLeftText;
    TextView headerRightText;
    TextView barLeftText;
    TextView barRightText;
    /**
     * Must be set before shouldFallbackFromDistance or findNonDistanceSort run, since both read
     * its sortFilter without a null check.
     */
    ShopFilterData shopListData;
    ShopLoader shopLoader;
    ShopListAdapter adapter;
    /**
     * areaId and sortType are sent as the area_id and sort parameters of each list request;
     * sortType also drives the distance fallback check.
     */
    String areaId;
    String sortType;

    /**
     * Each listener is created once per fragment and holds a reference to it; connectivityListener
     * is the one registered on the EventBus.
     */
    public CategoryCallback dataListener = new ShopDataCallback(this);
    private AbsListView.OnScrollListener scrollListener = new ScrollHandler(this);

    private ConnectivityListener connectivityListener = new ConnectivityHandler(this);
    private OnLoadMoreListener loadMoreListener = new LoadMoreCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, not onViewCreated, so the loader and adapter exist before
        // onViewCreated wires them and outlive a recreated view.
        shopLoader = new ShopLoader(this);
        adapter = new ShopListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vip_shop_list, container, false);
        // Registered when the view is created and unregistered in onDestroyView, keeping
        // registrations balanced when the view is rebuilt.
        EventBus.getInstance().register(connectivityListener);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only covers the fragment's own layout; the three headers below are inflated detached and
        // get their typeface separately.
        TypefaceUtils.applyTypeface(getView());
        listView = (LoadMoreListView) getView().findViewById(R.id.list_view);
        // Inflated with a null parent because the list adopts them through addHeaderView.
        bannerHeaderView = View.inflate(getActivity(), R.layout.item_vip_shop_header, null);
        filterHeaderView = View.inflate(getActivity(), R.layout.item_vip_shop_filter_header, null);
        extraHeaderView = View.inflate(getActivity(), R.layout.item_refresh_header, null);
        filterBarView = getView().findViewById(R.id.vip_shop_filter);

        filterBarView.findViewById(R.id.filter_bar_extra).setVisibility(View.GONE);
        filterBarView.setVisibility(View.GONE);

        bannerAdView = (BannerAdView) bannerHeaderView.findViewById(R.id.vip_shop_banner).findViewById(R.id.banner_ad);
        bannerAdView.setVisibility(View.GONE);

        TypefaceUtils.applyTypeface(bannerHeaderView);
        TypefaceUtils.applyTypeface(filterHeaderView);
        TypefaceUtils.applyTypeface(extraHeaderView);

        bannerAdView.setParentIntercept(listView);

        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(this);
        // Headers go in before setAdapter, which older ListView versions require; in this order
        // they take list positions 0, 1 and 2, so adapter rows start at position 3.
        listView.addHeaderView(bannerHeaderView);
        listView.addHeaderView(filterHeaderView);
        listView.addHeaderView(extraHeaderView);
        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(getResources().getColor(R.color.app_background));


        // Both the distance and category items reuse the extra_bar_item_text id, so each text view
        // is found by first locating its item.
        headerLeftText = (TextView) filterHeaderView.findViewById(R.id.extra_bar_distance).findViewById(R.id.extra_bar_item_text);
        headerRightText = (TextView) filterHeaderView.findViewById(R.id.extra_bar_category).findViewById(R.id.extra_bar_item_text);

        barLeftText = (TextView) filterBarView.findViewById(R.id.extra_bar_distance).findViewById(R.id.extra_bar_item_text);
        barRightText = (TextView) filterBarView.findViewById(R.id.extra_bar_category).findViewById(R.id.extra_bar_item_text);
        // One listener per side is shared by the in-list row and the floating bar, so tapping
        // either copy behaves the same.
        View.OnClickListener leftListener =new HeaderLeftClick(this);
        View.OnClickListener rightListener =new HeaderRightClick(this);
        filterHeaderView.findViewById(R.id.extra_bar_distance).setOnClickListener(leftListener);
        filterBarView.findViewById(R.id.extra_bar_distance).setOnClickListener(leftListener);

        filterHeaderView.findViewById(R.id.extra_bar_category).setOnClickListener(rightListener);
        filterBarView.findViewById(R.id.extra_bar_category).setOnClickListener(rightListener);

        adapter.setCallback(new AdapterCallback(this));




        // Order matters: the banner shows the current login state first, then shopLoader.load()
        // runs, then loadPage(-1) sets isLoaded and starts LoadPageTask.
        updateHeader();
        shopLoader.load();
        loadPage(-1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(connectivityListener);
    }

    /**
     * Logs a search_result_filter statistics event whose properties carry the filter type and key;
     * the numeric value is fixed at -1.
     */
    void trackFilter(String filterType, String filterKey) {
        Properties properties = new Properties();
        properties.put("filter_type", filterType);
        properties.put("filter_key", filterKey);
        StatisticsManager.getInstance().logValueEvent(getActivity(), "search_result_filter", -1.0F, properties);
    }

    // Distance sorting needs a location; true when none is known and another sort option exists.
    boolean shouldFallbackFromDistance() {
        FilterGroup sortFilter = shopListData.sortFilter;
        // Example: sortType "distance", no location, items [distance, rating] gives true; with
        // only [distance] it gives false, as there is nothing to fall back to.
        return !GeolocationManager.getInstance().isLocated() && "distance".equals(sortType) && sortFilter.items.size() > 1;
    }

    /**
     * Returns the first sort item whose key is not "distance", or null when the list is empty or
     * every item is distance.
     */
    FilterItem findNonDistanceSort() {
        for (FilterItem item : shopListData.sortFilter.items) {
            if (!item.key.equals("distance")) {
                return item;
            }
        }
        return null;
    }

    /**
     * Needs both the activity and the inflated banner, so it does nothing when the fragment is
     * detached or has no view.
     */
    final void updateHeader() {
        if (getActivity() == null || getView() == null) {
            return;
        }

        boolean isLogin = UserSession.isLoggedIn();
        View loggedInView = bannerHeaderView.findViewById(R.id.vip_shop_logged_in);
        View loginPromptView = bannerHeaderView.findViewById(R.id.vip_shop_login_prompt);
        if (isLogin) {
            loggedInView.setVisibility(View.VISIBLE);
            loginPromptView.setVisibility(View.GONE);
            ImageView avatarView = (ImageView) bannerHeaderView.findViewById(R.id.vip_shop_user_avatar);
            ImageLoader.getInstance(getActivity()).displayWithPlaceholder(UserSession.getPortraitUrl(), avatarView,
                    R.drawable.default_user_avatar, R.drawable.default_user_avatar);
            TextView usernameView = (TextView) bannerHeaderView.findViewById(R.id.vip_shop_username);
            usernameView.setText(UserSession.getUserName());
            // Membership text is only changed when the application's userInfo and its membership
            // are both present; otherwise the expiry view keeps its layout state.
            if (MyApplication.userInfo != null) {
                TextView membershipExpiredView = (TextView) bannerHeaderView.findViewById(R.id.vip_shop_membership_expired);
                MembershipInfo membershipInfo = MyApplication.userInfo.membership;
                if (membershipInfo != null) {
                    // Status 1 shows the expiry time; any other status hides the expiry line and
                    // recentres the username.
                    if (membershipInfo.status == 1) {
                        membershipExpiredView.setText("会员有效期至:" + membershipInfo.expireTime);
                    } else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) usernameView.getLayoutParams();
                        membershipExpiredView.setVisibility(View.GONE);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        // addRule with 0 removes the ALIGN_TOP rule, so the username centres
                        // vertically instead of keeping that alignment.
                        params.addRule(RelativeLayout.ALIGN_TOP, 0);
                        usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        } else {
            loggedInView.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.VISIBLE);

            Button button = (Button) loginPromptView.findViewById(R.id.vip_shop_login);
            // Each call while logged out sets a fresh LoginClick, replacing the previous listener.
            button.setOnClickListener(new LoginClick(this));
        }
    }

    /**
     * Unlike loadShopList, it sets isLoaded without checking it first; the page index goes to
     * LoadPageTask, and onViewCreated passes -1.
     */
    private void loadPage(int pageIndex) {
        isLoaded = true;
        showLoadingDialog();
        BackgroundExecutor.execute(new LoadPageTask(this,pageIndex));
    }

    @Override
    public final void onRefresh() {
        // A pull-to-refresh asks for page 0 and is dropped while isLoaded is still set.
        loadShopList(true);
    }



    /**
     * isFirstLoad resets pageIndex to 0 and is also handed to ShopListCallback along with this
     * fragment.
     */
    public final void loadShopList(boolean isFirstLoad) {

        if (isLoaded) {
            return;
        }
        isLoaded = true;
        showLoadingDialog();
        if (isFirstLoad) {
            pageIndex = 0;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Coordinates are sent as decimal strings of the current point, followed by the city code.
        params.add(new BasicNameValuePair("longitude", "" + GeolocationManager.getInstance().getPoint().longitude));
        params.add(new BasicNameValuePair("latitude", "" + GeolocationManager.getInstance().getPoint().latitude));
        params.add(new BasicNameValuePair("city", CityManager.getInstance().getCityCode()));
        ParamUtils.addParam(params, "sort", sortType);
        ParamUtils.addParam(params, "area_id", areaId);
        ParamUtils.addParam(params, "page", "" + pageIndex);
        Logger.debug("tag_5", params.toString());
        ApiCaller.getVipShopList(params, new ShopListCallback(this, isFirstLoad));
    }
}
