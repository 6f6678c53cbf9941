/*
 * Shows the discovery feed: a list headed by two banner images, a banner ad and a tab bar, plus a
 * second tab bar in the fragment layout that acts as the sticky bar. Three tabs map to a type
 * string (empty, "daren", "share_order"), which together with a page number decides what
 * loadDiscoveryData fetches through DiscoverApi; the reply goes to DiscoverCallback. Type, page
 * and tab position are written to the saved-instance bundle and read back in onCreate. Refresh,
 * tab switches and load-more each log a statistics event, and an empty type is reported as "all".
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.DiscoverApi;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.feature.question.QuestionAdapter;
import com.valnorix.meimiao.imagezoom.IndexCallback;
import com.valnorix.meimiao.model.DiscoverData;
import com.valnorix.meimiao.CaptureActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.valnorix.meimiao.views.BannerAdView;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.MyIndicatorView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;
import com.valnorix.meimiao.views.TabWidthMode;

import java.util.Properties;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    MyIndicatorView topIndicator;
    MyIndicatorView stickyIndicator;
    QuestionAdapter listAdapter;
    LoadMoreListView listView;
    private View bannerHeader;
    private View indicatorHeader;
    ImageView bannerImageLeft;
    ImageView bannerImageRight;
    View emptyView;
    RefreshView refreshView;
    public BannerAdView bannerAd;
    /**
     * Selected tab, 0 to 2. switchTab keeps it in step with currentType, and it is saved in
     * onSaveInstanceState.
     */
    int currentPos = 0;
    /**
     * Feed type sent with each request; the empty string is the first tab.
     */
    String currentType = "";
    boolean typeChanged = false;
    JsonParser requestHelper = new JsonParser();
    /**
     * Banner data for the two header images. It starts null, so showBannerImages and the banner
     * clicks check it before use.
     */
    DiscoverData discoverData;
    /**
     * Page to request; a refreshing load resets it to 0.
     */
    int page = 0;
    boolean firstLoad = true;
    private DiscoveryDataHelper dataHelper;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", currentType);
        outState.putInt("page", page);
        outState.putInt("pos", currentPos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, type, pos and page are read back using the same keys onSaveInstanceState
        // writes; the keys must match on both sides.
        if (null != savedInstanceState) {
            currentType = savedInstanceState.getString("type");
            currentPos = savedInstanceState.getInt("pos");
            page = savedInstanceState.getInt("page");
        }
        // The adapter is created in onCreate, so the same instance is used again if the view is
        // rebuilt.
        listAdapter = new QuestionAdapter(getActivity());

        dataHelper = new DiscoveryDataHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceUtils.applyTypeface(getView());

        // 头部信息
        TextView topbar = (TextView) getView().findViewById(R.id.back);
        topbar.setVisibility(View.GONE);
        TextView title = (TextView) getView().findViewById(R.id.title_bar_title_tv);
        title.setText(R.string.discover_title);
        ImageView action = (ImageView) getView().findViewById(R.id.title_bar_right_action_iv);
        action.setVisibility(View.VISIBLE);
        action.setImageResource(R.drawable.title_bar_icon_scan);
        action.setOnClickListener(this);


        listView = (LoadMoreListView) getView().findViewById(R.id.list_view);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.cto_available_divider_height));
        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setOnScrollListener(scrollListener);

        refreshView = (RefreshView) getView().findViewById(R.id.refresh_view);
        refreshView.setDirectionRatio(OpacityLevel.MIDDLE);
        refreshView.setOnRefreshListener(this);

        bannerHeader = View.inflate(getActivity(), R.layout.layout_discovery_banner, null);
        bannerImageLeft = (ImageView) bannerHeader.findViewById(R.id.banner_image_left);
        bannerImageLeft.setOnClickListener(this);
        bannerImageRight = (ImageView) bannerHeader.findViewById(R.id.banner_image_right);
        bannerImageRight.setOnClickListener(this);

        bannerAd = (BannerAdView) bannerHeader.findViewById(R.id.banner_ad);
        bannerAd.setVisibility(View.GONE);
        TypefaceUtils.applyTypeface(bannerHeader);
        bannerAd.setParentIntercept(listView);

        indicatorHeader = View.inflate(getActivity(), R.layout.layout_discovery_indicator, null);
        topIndicator = (MyIndicatorView) indicatorHeader.findViewById(R.id.list_indicator);
        topIndicator.setSelectedLineColor(getResources().getColor(R.color.color15));
        TypefaceUtils.applyTypeface(topIndicator);
        topIndicator.setTabWidthMode(TabWidthMode.AVERAGE)
                .setSelectedTextSize(14)
                .setTabWidth(14)
                .setIndicatorHeight(80);
        // Both indicators get the same titles, style and starting index currentPos so that they
        // show the same tab; each has its own click listener.
        String[] titles = getResources().getStringArray(R.array.discovery_indicator_array);
        topIndicator.setTabs(titles);

        topIndicator.setSelectedIndex(currentPos);
        topIndicator.setOnTabClickListener(topIndicatorListener);


        emptyView = getView().findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);


        stickyIndicator = (MyIndicatorView) getView().findViewById(R.id.list_indicator);
        stickyIndicator.setSelectedLineColor(getResources().getColor(R.color.color15));

        stickyIndicator.setTabWidthMode(TabWidthMode.AVERAGE)
                .setSelectedTextSize(14)
                .setTabWidth(14)
                .setIndicatorHeight(80);

        stickyIndicator.setTabs(getResources().getStringArray(R.array.discovery_indicator_array));
        stickyIndicator.setSelectedIndex(currentPos);
        stickyIndicator.setOnTabClickListener(stickyIndicatorListener);

        // Headers are added before setAdapter, as ListView on older platform versions requires.
        listView.addHeaderView(bannerHeader);
        listView.addHeaderView(indicatorHeader);
        listView.setAdapter(listAdapter);

        dataHelper.start();

        // The first load is a refreshing one, so a page restored from the bundle is reset to 0
        // here.
        loadDiscoveryData(currentType, true);
        trackTopTabClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private AbsListView.OnScrollListener scrollListener = new DiscoveryScrollListener(this);


    //类型选择
    private IndexCallback topIndicatorListener = new TopTabListener(this);

    //吸顶栏切换
    private IndexCallback stickyIndicatorListener = new StickyTabListener(this);

    /**
     * Logs load-more with the current type and the value of page at the time of the call.
     */
    void trackLoadMore() {
        Properties properties = new Properties();
        putTypeProperty(properties);
        properties.put("pg", page);
        StatisticsManager.getInstance().logValueEvent(getActivity(), "drag_loadmore", -1.0F, properties);
    }

    /**
     * For example, index 1 sets currentType to "daren". An index outside 0..2 keeps the old type,
     * but still updates currentPos, reloads and logs.
     */
    void switchTab(int index) {
        typeChanged = true;
        currentPos = index;
        switch (index) {
            case 0:
                currentType = "";
                break;
            case 1:
                currentType = "daren";
                break;
            case 2:
                currentType = "share_order";
                break;
            default:
                break;
        }
        // The adapter gets the new type before the refreshing load is started.
        listAdapter.setType(currentType);
        loadDiscoveryData(currentType, true);
        trackTopTabClick();
    }

    /**
     * Each side is loaded only when its image URL is non-empty; a side without a URL keeps
     * whatever it showed before.
     */
    void showBannerImages() {
        if (discoverData != null) {
            if (discoverData.left != null && discoverData.left.image != null
                    && !TextUtils.isEmpty(discoverData.left.image.originalUrl)) {
                ImageLoader.getInstance(getActivity()).display(discoverData.left.image.originalUrl, bannerImageLeft);
            }
            if (discoverData.right != null && discoverData.right.image != null
                    && !TextUtils.isEmpty(discoverData.right.image.originalUrl)) {
                ImageLoader.getInstance(getActivity()).display(discoverData.right.image.originalUrl, bannerImageRight);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Banner taps pass the item's link to WebProtocolParser. Only the right banner also logs a
        // click event, and it logs even when there is no banner data.
        switch (v.getId()) {
            case R.id.banner_image_left: //左边的banner
                if (discoverData != null && discoverData.left != null) {
                    WebProtocolParser.parse(discoverData.left.link, getActivity());
                }
                break;
            case R.id.banner_image_right://右边的banner
                if (discoverData != null && discoverData.right != null) {
                    WebProtocolParser.parse(discoverData.right.link, getActivity());
                }
                StatisticsManager.getInstance().logEvent(getActivity(), "recommend_user_click");
                break;
            case R.id.title_bar_right_action_iv://发现扫描
                // Opens the scanner asking for a QR code.
                Intent scan = new Intent(hostActivity, CaptureActivity.class);
                scan.putExtra("code_type", "QRCode");
                startActivity(scan);
                break;
            default:
                break;

        }
    }

    @Override
    public final void onRefresh() {
        // Logs page 0 because the load below resets page to 0.
        Properties properties = new Properties();
        putTypeProperty(properties);
        properties.put("pg", 0);
        StatisticsManager.getInstance().logValueEvent(getActivity(), "drag_refresh", -1.0F, properties);
        loadDiscoveryData(currentType, true);
    }

    public final void loadDiscoveryData(String type, boolean refresh) {
        // isLoaded doubles as an in-flight flag, so calls made while it is set return at once. A
        // tab switch during a pending load therefore changes currentType and the adapter type, but
        // sends no request for the new type.
        if (!isLoaded) {
            isLoaded = true;
            showLoadingDialog();
            // Only a refreshing load resets the page; a load-more call sends page as it currently
            // stands.
            if (refresh) {
                page = 0;
            }
            DiscoverApi.fetchDiscoverList(type, page, new DiscoverCallback(this, refresh));
        }
    }

    private OnLoadMoreListener loadMoreListener = new CategoryListener(this);

    /**
     * For example, currentType "" gives type=all and "daren" gives type=daren.
     */
    private void putTypeProperty(Properties properties) {
        //加入type
        String type = currentType;
        if (TextUtils.isEmpty(type)) {
            type = "all";
        }
        properties.put("type", type);
    }

    final void trackTopTabClick() {
        Properties properties = new Properties();
        putTypeProperty(properties);
        StatisticsManager.getInstance().logValueEvent(getActivity(), "top_tab_click", -1.0F, properties);
    }

    /**
     * When stopped while visible, logs the furthest list position the adapter reports. If
     * listAdapter is null, the event is still logged, with empty properties.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isVisible()) {
            Properties properties = new Properties();
            if (listAdapter != null) {
                putTypeProperty(properties);
                properties.put("pos", String.valueOf(listAdapter.getLastPosition()));
            }
            StatisticsManager.getInstance().logValueEvent(getActivity(), "discover_scroll_max_position_event", -1.0F, properties);
        }
    }
}
