package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.NearbyAdapter;
import com.valnorix.meimiao.api.HttpPostRequests;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.GeolocationListener;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.HeaderGridView;
import com.valnorix.meimiao.views.LoadMoreState;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

/**
 * Grid of nearby entries with refresh and paged loading. The root view is built once and reused,
 * so its setup and the location start run once per instance.
 */
public class NearbyBaFragment extends BaseFragment implements OnRefreshListener {
    NearbyAdapter adapter;
    RefreshView refreshView;
    private HeaderGridView gridView;
    private View headerView;
    private View rootView;
    View emptyView;


    boolean hasMore;
    int pageNum; // 0 based
    double latitude;
    double longitude;
    ImageView backToTopButton;
    boolean isRefresh;

    JsonParser jsonParser;
    private ResponseCallback dataCallback;
    GeolocationListener locationListener;
    /**
     * The location listener is made here, so the object added in onCreateView is the same one
     * removed in onDestroy.
     */
    public NearbyBaFragment() {
        super();
        jsonParser = new JsonParser();
        locationListener = new NearbyLocationListener(this);
        pageNum = 0;
        hasMore = false;
    }

    static void requestData(NearbyBaFragment fragment, boolean isRefresh) {
        fragment.loadData(isRefresh);
    }

    static boolean isSuccessCode(int code) {
        return code == 0;
    }

    static void setBackToTopVisible(NearbyBaFragment fragment, boolean visible) {
        if (visible) {
            fragment.backToTopButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            fragment.backToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the in-flight flag so the next loadData call can run; always returns false.
     */
    static boolean stopLoading(NearbyBaFragment fragment) {
        fragment.isLoaded = false;
        return false;
    }

    static boolean setHasMore(NearbyBaFragment fragment) {
        fragment.hasMore = true;
        return true;
    }

    static boolean resetLoading(NearbyBaFragment fragment) {
        fragment.isLoaded = false;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view after detaching it from its old parent, since a view
        // that still has a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.nearby_ba, container, false);
            TypefaceUtils.applyTypeface(rootView);

            gridView = (HeaderGridView) rootView.findViewById(R.id.grid_view);
            emptyView = inflater.inflate(R.layout.nearby_empty_view, null);

            {
                headerView = null;
            }


            if (headerView != null) {
                gridView.addHeaderView(headerView);
            }
            // The empty view sits in the grid as a header, so it scrolls with the rows. It is
            // added before setAdapter.
            gridView.addHeaderView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
            getActivity();
            if (emptyView != null) {
                TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
                emptyText.setGravity(Gravity.CENTER);
                emptyText.setText(R.string.nearby_empty);
            }

            backToTopButton = (ImageView) rootView.findViewById(R.id.back_top_view);
            backToTopButton.setOnClickListener(new BackToTopClickListener(this));

            refreshView = (RefreshView) rootView.findViewById(R.id.refresh_view);
            refreshView.setOnRefreshListener(this);

            adapter = new NearbyAdapter(this);
            adapter.setOnLoadMoreListener(new NearbyLoadMoreListener(this));
            gridView.setAdapter(adapter);
            gridView.setOnScrollListener(new NearbyScrollListener(this));

            // Removed in onDestroy, not onDestroyView, to match the cached view that outlives its
            // parent view.
            GeolocationManager.getInstance().refresh();
            GeolocationManager.getInstance().addListener(locationListener);

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GeolocationManager.getInstance().removeListener(locationListener);
    }

    private void loadData(final boolean isRefresh) {
        // Only a request in flight blocks a load; unlike the message tabs, there is no end-of-data
        // check here.
        if (!isLoaded) {
            isLoaded = true;
            this.isRefresh = isRefresh;

            if (this.isRefresh){
                pageNum = 0;
                hasMore = false;
            } else {
                adapter.setLoadState(LoadMoreState.LOADING);
            }

            if (dataCallback == null) {
                // Created once and reused for every request.
                dataCallback = new NearbyLoadCallback(this);
            }
            // Values are sent as text by concatenation. For example, latitude 39.5 becomes "39.5"
            // and page 0 becomes "0".
            HttpPostRequests.requestNearbyBa("NearbyBaFragment", latitude + "", longitude + "", pageNum + "", dataCallback);
        }
    }

    @Override
    public final void onLazyLoad() {
        if (gridView != null) {
            gridView.setSelection(0);
        }
    }

    /**
     * Zero in either coordinate counts as no fix; both fields start at 0.
     */
    public final boolean hasLocation() {
        return latitude != 0 && longitude != 0;
    }

    @Override
    public final void onRefresh() {
        // While a load is in flight, loadData(true) does nothing, so this refresh does not restart
        // from page 0.
        showLoadingDialog();
        loadData(true);
    }
}
