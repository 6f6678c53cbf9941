/*
 * Shows one user's goods as a paged, two-column list and lets the user pick up to three of them.
 * onCreateView builds the list once and, if a user_id argument was given, calls loadGoods(true).
 * The list's load-more callback calls loadGoods(false) for later pages. Each request sends the
 * cursor, page number, page size 20 and the current coordinates, and its reply goes to a
 * SelectGoodsCallback. Tapping a row's select control toggles the matching item and updates
 * selectedGoods, which getSelectedGoods returns in the order the items were selected.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.model.GoodsItem;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;
import com.valnorix.meimiao.adapter.GoodsListAdapter;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.json.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectGoodsListFragment extends BaseFragment implements
        View.OnClickListener, OnLoadMoreListener {
    private View rootView;
    LoadMoreListView goodsListView;
    GoodsListAdapter goodsAdapter;
    /**
     * Sent with every page request and cleared to null on a refresh.
     */
    String nextCursor;
    /**
     * Set by loadGoods and cleared by resetLoading. While it is true, further load calls return
     * without sending a request.
     */
    boolean loading = false;
    private String userId;
    JsonParser helper = new JsonParser();
    /**
     * Keyed by the goods id taken from the tapped view's tag. toggleGoodSelection keeps it at
     * three entries or fewer.
     */
    private LinkedHashMap<String,GoodsItem> selectedGoods = new LinkedHashMap<String,GoodsItem>();
    /**
     * Cleared on every refresh and set by markEndReached.
     */
    boolean endReached = false;
    /**
     * Sent as a string with each request and set back to 0 on a refresh.
     */
    int page = 0;

    // Splits the list into rows of at most two items each
    static List groupInPairs(List list) {
        // Walks the list two items at a time. Five items a to e give the rows [a,b], [c,d] and
        // [e]. An empty list gives an empty list of rows.
        List rows = new ArrayList();
        for (int i = 0; i < list.size(); i += 2) {
            List row = new ArrayList();
            for (int offset = 0; offset < 2; offset++) {
                if (i + offset < list.size()) {
                    row.add(list.get(i + offset));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Frees the load guard so the next loadGoods call can send a request. Always returns false.
     */
    static boolean resetLoading(SelectGoodsListFragment fragment) {
        fragment.loading = false;
        return false;
    }

    /**
     * Always returns true.
     */
    static boolean markEndReached(SelectGoodsListFragment fragment) {
        fragment.endReached = true;
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated only once. If it is kept and reused, it is first detached from its
        // old parent, because Android does not let a view that still has a parent be added to
        // another parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goods_list, container,
                    false);
            TypefaceUtils.applyTypeface(rootView);
            goodsListView = (LoadMoreListView) rootView.findViewById(R.id.ptr_list_goods);
            goodsAdapter = new GoodsListAdapter(getActivity());
            goodsAdapter.setOnClickListener(this);
            goodsListView.setAdapter(goodsAdapter);
            goodsListView.setOnLoadMoreListener(this);
            // Without a user id, no first page is requested.
            if (!TextUtils.isEmpty(userId)) {
            	loadGoods(true);
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
    
    private void loadGoods(boolean isRefresh) {
    	// Stops overlapping requests, so a load-more that arrives during a fetch is dropped.
    	if (loading) {
            return;
        }
        loading = true;
        // A refresh empties the adapter and resets the page, cursor and end flag, so the request
        // starts again from page 0.
        if (isRefresh) {
        	goodsAdapter.clearData();
        	page = 0;
        	nextCursor = null;
        	endReached = false;
        }
        GoodsApi.fetchUserGoods(userId, nextCursor, ""+page,
                "20", String.valueOf(GeolocationManager.getInstance().getPoint().latitude),
                String.valueOf(GeolocationManager.getInstance().getPoint().longitude),
                new SelectGoodsCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            // The view's tag holds the goods id that toggleGoodSelection looks up.
            case R.id.tv_goods_select_status:
            	Logger.debug("click: changeGoodSelectStatus");
                toggleGoodSelection((String) v.getTag());
                if (goodsAdapter != null) {
                	// Redraws the rows so the changed selected flag is shown.
                	goodsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void toggleGoodSelection(String goodsId) {
    	Logger.debug("seletgood: changeGoodSelectStatus:"+goodsId);
        if (!TextUtils.isEmpty(goodsId) && goodsAdapter != null) {
            int size = goodsAdapter.getCount();
            for (int i=0; i<size; i++) {
            	// Each adapter item is one row of up to two goods, as built by groupInPairs.
            	List<GoodsItem> goods = (List) goodsAdapter.getItem(i);
            	for (GoodsItem item : goods) {
            		// The id match ignores case. Only the first matching item is changed.
            		if (goodsId.equalsIgnoreCase(item.goodsId)) {
            			Logger.debug("find: changeGoodSelectStatus:"+goodsId);
            			item.selected = !item.selected;
            			item.status = 3;
                        if (item.selected) {
                        	Logger.debug("changeGoodSelectStatus: add:"+goodsId);
                        	// Only three goods can be selected at once. With three already chosen,
                        	// selecting a fourth sets its flag back to false and shows a hint
                        	// instead of adding it.
                        	if (selectedGoods.size() < 3) {
                                selectedGoods.put(goodsId, item);
							}else {
								item.selected = item.selected?false:true;
								ToastUtil.showToastResId(R.string.max_item_hint);
							}
                        } else {
                        	Logger.debug("changeGoodSelectStatus: remove:"+goodsId);
                            selectedGoods.remove(goodsId);
                        }
                        return;
            		}
            	}
            }
        }
    }

	@Override
	public final void onLoadMore() {
		loadGoods(false);
	}
	
	/**
	 * Returns the fragment's own map, so changes made to it here or by the caller are seen by
	 * both.
	 */
	public final LinkedHashMap<String, GoodsItem> getSelectedGoods() {
		return selectedGoods;
	}

	/** The goods of a page of shows, in rows of two, as the adapter holds them. */
	static List toGoodsList(List<GoodsShow> shows) {
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		for (GoodsShow show : shows) {
			// Shows with no goodsInfo are skipped. For example, three shows with one missing
			// goodsInfo give two items, which make a single row.
			if (show.goodsInfo != null) {
				items.add(new GoodsItem(show));
			}
		}
		return groupInPairs(items);
	}
}
