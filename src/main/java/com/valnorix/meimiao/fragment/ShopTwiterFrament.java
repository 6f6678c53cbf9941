/*
 * Shows a paged list of a shop's shows inside a shop page. fragmentType chooses both the
 * empty-state wording and which of two ShowListApi requests loadData sends, each asking for a page
 * of 20. handleMessage consumes code 10003 messages carrying the JSON text: it parses them,
 * replaces or appends shows, and updates paging state and the empty view. loadData refuses to
 * start while isLoading is set, and handleMessage clears that flag after any message.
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
import com.valnorix.meimiao.adapter.DefaultListAdapter;
import com.valnorix.meimiao.adapter.ShowAdapter;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

public class ShopTwiterFrament extends BaseShopFrament {

    private ShowAdapter adapter;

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
     * Built with the fragment itself and installed on the list in onCreateView.
     */
    private OnLoadMoreListener loadMoreListener = new ShopTwiterLoadMoreListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built only once per fragment instance; later calls reuse it, so shows
        // already loaded remain and no new refresh is sent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_twiter_in_shop, container, false);
            TypefaceUtils.applyTypeface(rootView);
            listView = (LoadMoreListView) rootView.findViewById(R.id.list_view);
            listView.setOnLoadMoreListener(loadMoreListener);
            // The field is typed ShowAdapter, but every assignment in this class fills it with a
            // DefaultListAdapter.
            adapter = new DefaultListAdapter(getActivity());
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
            // space; any other type shows the shop twiter empty texts.
            if (fragmentType == 0) {
                titleText.setText(R.string.attention_default_title);
                subtitleText.setVisibility(View.INVISIBLE);
            } else {
                titleText.setText(R.string.shop_twiter_empty_title);
                subtitleText.setText(R.string.shop_twiter_empty_subtitle);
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
            String showList = msg.obj.toString();
            ShowFeedResponse showFeedResponse = gson.fromJsonWithNoException(showList, ShowFeedResponse.class);
            // A null parse result skips both branches below, leaving the shows as they were; only
            // the empty view is updated.
            if (showFeedResponse != null && showFeedResponse.code == 0) {
                if (adapter == null) {
                    adapter = new DefaultListAdapter(getActivity());
                    listView.setAdapter(adapter);
                }
                // Each level from data down to shows must be non-null and the list non-empty;
                // anything else counts as an empty page.
                if (showFeedResponse.data != null && showFeedResponse.data.shows != null
                        && showFeedResponse.data.shows.size() > 0) {
                    // A refresh replaces the shows, and a later page is appended in place to the
                    // adapter's own list. The append only shows if getItems returns the list the
                    // adapter draws from.
                    if (isRefresh || adapter.getItems() == null) {
                        adapter.replaceAll(showFeedResponse.data.shows);
                    } else {
                        adapter.getItems().addAll(showFeedResponse.data.shows);
                    }
                    noMoreData = false;
                    // A page with fewer than 2 shows is taken as the last. For example, a page of
                    // 1 show is still added, but setHasMore(false) then stops load-more, even
                    // though 20 were asked for.
                    if (showFeedResponse.data.shows.size() < 2) {
                        noMoreData = true;
                    }
                    hasData = true;
                    // After a refresh pageIndex is 0; two more non-empty pages make it 2, and the
                    // next loadData asks for page 3.
                    pageIndex = isRefresh ? 0 : pageIndex + 1;
                } else {
                    // An empty page ends paging; on refresh it also clears the list, so shows from
                    // before are not left on screen.
                    if (isRefresh) {
                        adapter.replaceAll(null);
                    }
                    noMoreData = true;
                }

                listView.setHasMore(!noMoreData);
                listView.resetLoading();
                adapter.notifyDataSetChanged();
            } else if (showFeedResponse != null && !TextUtils.isEmpty(showFeedResponse.message)) {
                ToastUtil.showToast(showFeedResponse.message);
                if (adapter == null) {
                    adapter = new DefaultListAdapter(getActivity());
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            // The empty view shows whenever no shows are held, whatever the response, for example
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
        int page = refresh ? 0 : pageIndex + 1;
        // fragmentType 0 requests getShopBaShows and any other value requests getShopMakeupShows,
        // each with its own handler; both send the page number and size 20 as strings.
        if (fragmentType == 0) {
            ShowListApi.getShopBaShows(shopId, page + "", "20", new ShopTwiterPrimaryResponseHandler(this));
        } else {
            ShowListApi.getShopMakeupShows(shopId, page + "", "20", new ShopTwiterSecondaryResponseHandler(this));
        }
    }

}
