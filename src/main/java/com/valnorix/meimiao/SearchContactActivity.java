/*
 * Searches friends or users by name, according to the "type" extra (2 searches users, any other
 * value searches friends), and shows the results in a paged list. loadPage posts the page, a page
 * size of 20 and the keyword through ApiClient, with a callback bound to this activity.
 * handleMessage takes a new keyword on message 1 and restarts from the first page. For the other
 * cases it updates the page counter, the adapter and the empty view. The base-class flags
 * isLoading, isSubmitting and isRefreshing gate requests. A keyword that changed while a request
 * was pending is searched again once the answer is handled.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.UserListResponse;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.DeletableEditText;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索联系人(type 1 搜索好友,2 搜索用户)
 */
public class SearchContactActivity extends BaseActivity implements View.OnClickListener{
	private LoadMoreListView listView;
	private View emptyView;
	private TextView emptyTextView;
	private UserSearchAdapter adapter;
	private DeletableEditText searchEdit;
	InputMethodManager inputMethodManager;
	Timer timer;
	/**
	 * Starts at 1, but every refresh sets it to 0, so the first request asks for page 0.
	 */
	private int page=1;
	private Gson gson=new Gson();
	private String keyword="";
	/**
	 * The keyword of the last request. A keyword typed while a request is in flight is searched
	 * once its answer is in.
	 */
	private String searchedKeyword="";
	private int searchType=1;
	
	/**
	 * Loads the next page.
	 */
	static void loadMore(SearchContactActivity activity) {
		activity.loadPage(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_contact);
		
		searchType=getIntent().getIntExtra("type",1);
		
		enableHideKeyboardOnTouch();
		
		searchEdit=(DeletableEditText)findViewById(R.id.et_search_input);
		searchEdit.setHint(getString(R.string.search_contact_hint));
		emptyView=findViewById(R.id.layout_empty);
		emptyTextView=(TextView)findViewById(R.id.tv_empty_notice);
		// The notice stays blank until an answer leaves the list empty while the search box has
		// text.
		emptyTextView.setText("");
		listView=(LoadMoreListView)findViewById(R.id.lv_goods_list);
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setOnScrollListener(new SearchContactScrollListener(this));
		((EditText)findViewById(R.id.et_search_input)).addTextChangedListener(new SearchContactTextWatcher(this));
		
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		findViewById(R.id.btn_close).setOnClickListener(this);
		
		// The first request runs with the empty keyword, before anything is typed.
		loadPage(true);
	}
	
	private OnLoadMoreListener loadMoreListener=new SearchContactLoadMoreListener(this);

	
	private void loadPage(boolean isRefresh) {
		// While a request is in flight, every call returns here. A load-more call also stops once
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
		// isSubmitting records whether the answer replaces the list (refresh) or is appended to it
		// (load-more).
		isSubmitting = isRefresh;
		isLoading = true;
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("page",page+""));
		list.add(new BasicNameValuePair("pageSize","20"));
		list.add(new BasicNameValuePair("name_str",keyword));
		// Saved before sending, so handleMessage can tell whether the keyword changed while the
		// request was pending.
		searchedKeyword=keyword;
		ApiClient.request(list, searchType==2?"user/user_search_user":"user/user_search_friend", "post",
				new SearchContactResponseCallback(this));
	}

	@Override
	protected final void handleMessage(Message msg){
		switch (msg.what) {
		//搜索内容有变动
		case 1:
			keyword=msg.obj.toString();
			loadPage(true);
			// Returns before isLoading is cleared and before the keyword check, because no request
			// answer is being handled here.
			return;
		case 10001:
		case 10002:
			// On load-more the page was advanced before sending, so it steps back to let the next
			// attempt ask again (page 3 goes back to 2). After a refresh the page stays at 0.
			if (!isSubmitting){
				page--;
			}
			listView.resetLoading();
			// The empty view is shown whenever the adapter holds no items, including when no
			// answer has ever arrived.
			emptyView.setVisibility(adapter==null||adapter.getItems()==null||adapter.getItems().size()==0?View.VISIBLE:View.GONE);
			break;
		case 10003:
			String result = msg.obj.toString();
			UserListResponse response = gson.fromJsonWithNoException(result, UserListResponse.class);
			if(response!=null&&response.code==0&&response.data!=null){
				if (adapter == null){
					adapter = new UserSearchAdapter(this,this);
					listView.setAdapter(adapter);
				}
				// The list is replaced on a refresh or when the adapter has no list yet; otherwise
				// the new page is appended.
				boolean clear = isSubmitting || adapter.getItems() == null;
				if (clear){
					adapter.setItems(response.data);
				}else{
					adapter.getItems().addAll(response.data);
				}
				// A page shorter than the 20 asked for is the last: setHasMore gets false and
				// later load-more calls return early.
				isRefreshing=response.data.size()<20;
				isPaused = true;
				listView.setHasMore(!isRefreshing);
				// After a replacement the adapter is invalidated; after an append only a change is
				// signalled.
				if (isSubmitting){
					adapter.notifyDataSetInvalidated();
				}else{
					adapter.notifyDataSetChanged();
				}
			}else if(response!=null&&!TextUtils.isEmpty(response.message)){
				ToastUtil.showToast(response.message);
			}
			listView.resetLoading();

			if(adapter==null||adapter.getItems()==null||adapter.getItems().size()==0){
				emptyView.setVisibility(View.VISIBLE);
				// The notice quotes the current text in the search box, which may be newer than
				// the keyword of this answer.
				if(!TextUtils.isEmpty(searchEdit.getText().toString()))
					emptyTextView.setText(String.format(getString(R.string.no_friend_result),searchEdit.getText().toString()));
			}else{
				emptyView.setVisibility(View.GONE);
			}
			break;
		}
		// isLoading is cleared for every message except keyword changes, including ones no case handles.
		isLoading = false;
		// This runs after each handled answer, so several edits made during one request lead to
		// only one new search, for the latest keyword.
		if (!keyword.equals(searchedKeyword)){
			loadPage(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_close://返回
			finish();
			break;
		}
	}
}
