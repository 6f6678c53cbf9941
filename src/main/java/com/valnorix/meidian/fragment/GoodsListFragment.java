/*
 * Shows a paged list of goods, filtered by type or status and ordered by a two-value sort mode,
 * and reuses the order list's layout. Pull-to-refresh, the load-more listener and toggleSort all
 * end in loadGoods, which calls GoodsApi.getGoodsList and passes the reply, with the refresh flag,
 * to GoodsListCallback. Row buttons are routed to onClick, with their GoodsData carried in the
 * view tag. onClick then opens a page, a web preview, the edit activity or a delete confirmation.
 * Loads share the inherited isLoaded guard, so a new request is started only after that flag is
 * cleared elsewhere.
 */
package com.valnorix.meidian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.GoodsAddNewActivity;
import com.valnorix.meidian.api.GoodsApi;
import com.valnorix.meidian.model.GoodsData;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.dialog.DialogStyle;
import com.valnorix.meimiao.dialog.WebDialog;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.NavigationUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

/**
 * 商品列表 的 Fragment
 */
public class GoodsListFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    private int typeFilter = -1;
    private int statusFilter = -1;
    /**
     * Holds only 0 or 1, switched by toggleSort.
     */
    private int sortMode = 0;
    int page = 1;
    private View rootView;
    JsonParser requestHelper = new JsonParser();
    RefreshView refreshView;
    LoadMoreListView listView;
    GoodsListAdapter adapter;
    private OnLoadMoreListener loadMoreListener = new GoodsLoadMoreListener(this);

    /**
     * Positions 0, 1 and 2 filter by type 1, 2 and 3 with no status; position 3 filters by status
     * 3 with no type. Any other position keeps both filters at -1.
     */
    public static GoodsListFragment newInstance(int position) {
        GoodsListFragment fragment = new GoodsListFragment();
        switch (position) {
            case 0:
                fragment.setFilter(1, -1);
                break;
            case 1:
                fragment.setFilter(2, -1);
                break;
            case 2:
                fragment.setFilter(3, -1);
                break;
            case 3:
                fragment.setFilter(-1, 3);
                break;
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_dian_order_list, container, false);
        TypefaceUtils.applyTypeface(rootView);
        refreshView = (RefreshView) rootView.findViewById(R.id.refresh);
        listView = (LoadMoreListView) rootView.findViewById(R.id.list_view);
        listView.setOnLoadMoreListener(loadMoreListener);
        adapter = new GoodsListAdapter(this, getActivity());
        listView.setAdapter(adapter);

        refreshView.setOnRefreshListener(this);

        loadGoods(true);
        return rootView;
    }

    public final void loadGoods(boolean isRefresh) {
        if (isLoaded) {
            return;
        } else {
            isLoaded = true;
        }

        // 加载更多
        int next = isRefresh ? 1 : page + 1;

        // Arguments go status, type, sort, page: the reverse of setFilter, which takes type first
        // and then status.
        GoodsApi.getGoodsList(statusFilter, typeFilter, sortMode, next, new GoodsListCallback(this, isRefresh));
    }

    @Override
    public final void onRefresh() {
        loadGoods(true);
    }

    @Override
    public void onClick(View view) {
        GoodsData item;
        switch (view.getId()) {
            case R.id.btn_msp:
                // Each button reads its GoodsData from the view tag. A missing tag, or an empty
                // showId for every button except edit, makes the click do nothing.
                item = (GoodsData) view.getTag();
                if (item != null && !TextUtils.isEmpty(item.showId)) {
                    NavigationUtils.openPage(getActivity(), 3, item.showId);
                }
                break;
            case R.id.btn_preview: // 预览
                item = (GoodsData) view.getTag();
                if (item != null && !TextUtils.isEmpty(item.showId)) {
                    String detailUrl = "meimiao://show_detail.meimiao?json_params=%7B%22show_id%22%3A%22@%22%7D";
                    // The '@' in the template is the slot for the show id; it is replaced before
                    // the dialog is given the address.
                    detailUrl = detailUrl.replace("@", item.showId);

                    if (!TextUtils.isEmpty(detailUrl)) {
                        WebDialog webDialog = new WebDialog(getActivity(), detailUrl);
                        webDialog.show();
                        if (!TextUtils.isEmpty("")) {
                            webDialog.setText("");
                        }
                    }
                }
                break;
            case R.id.btn_edit:
                item = (GoodsData) view.getTag();
                if (item != null) {
                    // Edit needs only a non-null item, not a showId. The activity is keyed by
                    // goodsId and started for a result with request code 1 and from_where 0.
                    Intent intent = new Intent(getActivity(), GoodsAddNewActivity.class);
                    intent.putExtra("goods_id", item.goodsId);
                    intent.putExtra("from_where", 0);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_delete:
                item = (GoodsData) view.getTag();
                if (item != null && !TextUtils.isEmpty(item.showId)) {
                    // Nothing is deleted here: the dialog carries the showId and, on confirm,
                    // calls DialogConfirmListener, which holds this fragment.
                    ShareConfirmDialog dialog = new ShareConfirmDialog(getActivity());
                    dialog.setOnConfirmListener(new DialogConfirmListener(this));
                    dialog.setData(item.showId);
                    dialog.setStyle(DialogStyle.CONFIRM);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setFilter(int type, int status) {
        typeFilter = type;
        statusFilter = status;
    }

    public final void toggleSort() {
        // 0 becomes 1 and 1 becomes 0, then the list reloads from page 1. If isLoaded is still
        // set, no request goes out and the new mode applies to the next load.
        sortMode = (sortMode + 1) % 2;
        loadGoods(true);
    }

    public final int getSortMode() {
        return sortMode;
    }
}
