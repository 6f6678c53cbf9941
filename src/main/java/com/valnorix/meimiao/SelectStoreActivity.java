/*
 * Searches shops by name in a paged list, reusing the contact search layout, and shows
 * ShopApi.searchShopByName results through a StoreListAdapter. Paging, the base-class loading
 * flags and the retry for a changed keyword work as in SearchContactActivity. Message 1 stores a
 * new keyword and refreshes, and the other cases adjust the page or the list. The adapter always
 * gets a shop with id "0" built from the keyword, either first in the list on a refresh or at its
 * end in the append branch.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.model.Shop;
import com.valnorix.meimiao.model.ShopListResponse;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.DeletableEditText;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.Timer;

/**
 * 搜索门店
 */
public class SelectStoreActivity extends BaseActivity implements View.OnClickListener{

	private LoadMoreListView listView;
	private StoreListAdapter adapter;
	private DeletableEditText searchEdit;
	InputMethodManager inputMethodManager;
	private int page=1;
	private Gson gson=new Gson();
	private String keyword="";
	/**
	 * The keyword of the last request. A keyword typed while a request is in flight is searched
	 * once its answer is in.
	 */
	private String searchedKeyword="";
	Timer timer;
	int storeType;
	
	/**
	 * Loads the next page.
	 */
	static void loadMore(SelectStoreActivity activity) {
		activity.loadPage(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the contact search layout, so the same view ids are looked up here.
		setContentView(R.layout.activity_search_contact);
		
		enableHideKeyboardOnTouch();
		searchEdit=(DeletableEditText)findViewById(R.id.et_search_input);
		searchEdit.setHint(getString(R.string.search_store_hint));
		
		listView=(LoadMoreListView)findViewById(R.id.lv_goods_list);
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setOnScrollListener(new KeyboardHideScrollListener(this));
		((EditText)findViewById(R.id.et_search_input)).addTextChangedListener(new StoreSearchTextWatcher(this));
		
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		findViewById(R.id.btn_close).setOnClickListener(this);
		
		storeType=getIntent().getIntExtra("type",0);
		
		loadPage(true);
	}
	
	private OnLoadMoreListener loadMoreListener =new LoadMoreListener(this);
	

	private void loadPage(boolean isRefresh) {
		// While a request is in flight, every call returns here. Load-more also stops once
		// isRefreshing marks the last page as reached.
		if (isLoading || (!isRefresh && isRefreshing)){
			return;
		}
		if (isRefresh){
			// A refresh resets the page to 0, and a load-more advances it by one before the
			// request is sent.
			page = 0;
		}else{
			page++;
		}
		isSubmitting = isRefresh;
		isLoading = true;
		// Saved before sending, so handleMessage can detect a keyword that changed while the
		// request was pending.
		searchedKeyword=keyword;
		ShopApi.searchShopByName(keyword,page+"","20", new SearchStoreCallback(this));
	}

	@Override
	protected final void handleMessage(Message msg){
		switch (msg.what) {
		//搜索内容有变动
		case 1:
			keyword=msg.obj.toString();
			loadPage(true);
			return;
		case 10001:
		case 10002:
			// On load-more the page was advanced before sending, so it steps back to let a later
			// attempt ask again; after a refresh it stays at 0.
			if (!isSubmitting){
				page--;
			}
			listView.resetLoading();
			break;
		case 10003:
			String result = msg.obj.toString();
			ShopListResponse response = gson.fromJsonWithNoException(result, ShopListResponse.class);
			if(response!=null&&response.code==0&&response.data!=null){
				if (adapter == null){
					adapter = new StoreListAdapter(this,this);
					listView.setAdapter(adapter);
				}
				
				// The keyword entry is inserted into response.data before setItems, so it counts
				// in the size test below. For example, 19 results plus this entry make 20, so
				// paging continues.
				if(isSubmitting){
					if(!TextUtils.isEmpty(keyword)){
						Shop shop2=new Shop();
						shop2.shopId="0";
						shop2.shopName=keyword;
						shop2.flagged = true;
						response.data.add(0, shop2);
					}
					adapter.setItems(response.data);
				}
				else if(adapter.getItems()!=null)
					adapter.getItems().addAll(response.data);
				else {
					// Reached only when a load-more answer finds no list in the adapter. A shop
					// with id "0" and a label built around the keyword is appended after the
					// results.
					Shop shop=new Shop();
					shop.shopId="0";
					shop.shopName="添加“"+keyword+"”为门店";
					response.data.add(shop);
					adapter.setItems(response.data);
				}
				
				// A page shorter than the 20 requested counts as the last one, which turns off
				// load-more.
				if(response.data.size()<20){
					isRefreshing = true;
				} else{
					isRefreshing = false;
				}
				isPaused = true;
				listView.setHasMore(!isRefreshing);
				if (isSubmitting){
					adapter.notifyDataSetInvalidated();
				}else{
					adapter.notifyDataSetChanged();
				}
			}else if(response!=null&&!TextUtils.isEmpty(response.message)){
				ToastUtil.showToast(response.message);
			}
			listView.resetLoading();
			break;
		}
		// Cleared for every message except message 1, which returns earlier.
		isLoading = false;
		if (!keyword.equals(searchedKeyword)){
			loadPage(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_close://关闭
			finish();
			break;
		}
	}
}
