/*
 * Shows a shop's goods as a paged list inside a shop page. onCreateView builds the view once and
 * starts a refresh, and loadData sends a GoodsApi request for one page of 20. handleMessage
 * consumes code 10003 messages carrying the JSON text: it parses them, replaces or appends items,
 * and updates paging state and the empty view. loadData refuses to start while isLoading is set,
 * and handleMessage clears that flag after any message.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ExpandableListAdapter;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.model.TimedListResponse;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

public class ShopGoodsFrament extends BaseShopFrament {

    private ExpandableListAdapter adapter;

    private LoadMoreListView listView;

    private View emptyView;

    private TextView titleText;

    private TextView subtitleText;

    private Gson gson = new Gson();

    private View rootView;

    /**
     * Index of the last page merged into the list; reset to 0 on refresh and raised by one for
     * each non-empty appended page.
     */
    private int pageIndex;

    /**
     * Holds the timestamp of the latest code-0 response, starting at "0".
     */
    private String cursor = "0";

    /**
     * Built with the fragment itself and installed on the list in onCreateView.
     */
    private OnLoadMoreListener loadMoreListener = new ShopGoodsLoadMoreListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built only once per fragment instance; later calls reuse it, so items
        // already loaded remain and no new refresh is sent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goods_in_shop, container, false);
            TypefaceUtils.applyTypeface(rootView);
            listView = (LoadMoreListView) rootView.findViewById(R.id.list_view);
            listView.setOnLoadMoreListener(loadMoreListener);
            adapter = new ExpandableListAdapter(getActivity());
            listView.setAdapter(adapter);
            // scrollView comes from the base class and may be null; when it is present, the list
            // is registered as its inner scrolling view.
            if (scrollView != null) {
                scrollView.setInnerScrollView(listView);
            }

            emptyView = rootView.findViewById(R.id.empty_view);
            titleText = (TextView) rootView.findViewById(R.id.title);
            subtitleText = (TextView) rootView.findViewById(R.id.subtitle);
            // fragmentType 0 uses the default title with the subtitle INVISIBLE, so it still takes
            // space. Any other type picks its wording by whether the signed-in user id equals
            // shopId with userType 1.
            if (fragmentType == 0) {
                titleText.setText(R.string.attention_default_title);
                subtitleText.setVisibility(View.INVISIBLE);
            } else {
                if (MyApplication.userInfo != null && MyApplication.userInfo.userId.equals(shopId)
                        && MyApplication.userInfo.userType == 1) {
                    titleText.setText(getString(R.string.shop_goods_empty_title1));
                    subtitleText.setText(getString(R.string.shop_goods_empty_subtitle1));
                } else {
                    titleText.setText(getString(R.string.shop_goods_empty_title2));
                    subtitleText.setText(getString(R.string.shop_goods_empty_subtitle2));
                }
            }
            loadData(true);
        } else {
            // A reused root view may still be attached to its old parent, and a view can have only
            // one parent. Detaching it here keeps the new container from throwing when it adds the
            // view.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
        case 10003:
            // When the fragment is detached, the response is dropped and only isLoading is
            // cleared; the list's loading indicator is not reset, because the method returns
            // early.
            if (getActivity() == null) {
                isLoading = false;
                return;
            }
            String shopGoods = msg.obj.toString();
            // A null parse result skips both branches below, leaving the items as they were; only
            // the empty view is updated.
            TimedListResponse timedListResponse = gson.fromJsonWithNoException(shopGoods, TimedListResponse.class);
            if (timedListResponse != null && timedListResponse.code == 0) {
                if (adapter == null) {
                    adapter = new ExpandableListAdapter(getActivity());
                    listView.setAdapter(adapter);
                }
                if (timedListResponse.data != null && timedListResponse.data.size() > 0) {
                    // A refresh replaces the items, and a later page is appended in place to the
                    // adapter's own list. The append only shows if getItems returns the list the
                    // adapter draws from.
                    if (isRefresh || adapter.getItems() == null) {
                        adapter.setItems(timedListResponse.data);
                    } else {
                        adapter.getItems().addAll(timedListResponse.data);
                    }
                    noMoreData = false;
                    hasData = true;
                    // After a refresh pageIndex is 0; two more non-empty pages make it 2, and the
                    // next loadData asks for page 3.
                    pageIndex = isRefresh ? 0 : pageIndex + 1;
                } else {
                    // An empty page ends paging; on refresh it also clears the list, so items from
                    // before are not left on screen.
                    if (isRefresh) {
                        adapter.setItems(null);
                    }
                    noMoreData = true;
                }

                listView.setHasMore(!noMoreData);
                listView.resetLoading();
                adapter.notifyDataSetChanged();
                // Taken from every code-0 response, even one with no items.
                cursor = timedListResponse.timestamp;
            } else if (timedListResponse != null && !TextUtils.isEmpty(timedListResponse.message)) {
                ToastUtil.showToast(timedListResponse.message);
                if (adapter == null) {
                    adapter = new ExpandableListAdapter(getActivity());
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            // The empty view shows whenever no items are held, whatever the response, for example
            // after a failed first load.
            if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }

        // Runs for every message code, including ones not handled above, so any message ends the
        // loading state.
        isLoading = false;
        listView.resetLoading();
    }

    void loadData(boolean refresh) {
        // A refresh is allowed after paging has ended, but a load-more is not; any call made while
        // isLoading is set is ignored.
        if (isLoading || (!refresh && noMoreData)) {
            return;
        }
        isLoading = true;
        isRefresh = refresh;
        // A refresh always asks for page 0, and a load-more asks for pageIndex + 1.
        int page = pageIndex;
        if (refresh) {
            page = 0;
        } else {
            page += 1;
            String content = cursor;
        }
        // The page number and the page size 20 are sent as strings.
        GoodsApi.getGoodsByShop(shopId, page + "", "20", new ShopGoodsResponseHandler(this));
    }

}
