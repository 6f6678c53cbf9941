/*
 * Shows a list of materials from a keyword search, loaded 20 at a time into a LoadMoreListView.
 * loadList sends a request and moves pageIndex. handleMessage takes the response on message 10003,
 * replacing the list on a refresh and appending otherwise, and on message 10001 only clears
 * loading. Both paths step pageIndex back when a load-more page is not applied. The loading,
 * refreshing and noMoreData flags link the two methods, so that only one request runs at a time.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.api.MaterialApi;
import com.valnorix.meidian.model.MaterialBody;
import com.valnorix.meidian.model.MaterialDetail;
import com.valnorix.meidian.model.MaterialEntry;
import com.valnorix.meidian.model.MaterialImage;
import com.valnorix.meidian.model.MaterialOwner;
import com.valnorix.meidian.model.MaterialSearchItem;
import com.valnorix.meidian.model.MaterialSearchResponse;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.LinkedList;

public class SelectMaterialListActivity extends BaseActivity implements View.OnClickListener {

	private EditText searchInput;
	public MaterialAdapter adapter;
	private LoadMoreListView listView;
	private TextView cancelButton;
	String query;

	public int pageStart = 1;

	public String searchText = "";

	public String keyword = "";

	public int pageIndex = 0;//当前页索引 从0开始

	public boolean hasLoaded = false;
	public boolean loading = false;
	/**
	 * Set when a page returns fewer than 20 items; it blocks further load-more calls but never a
	 * refresh.
	 */
	public boolean noMoreData = false;
	private boolean refreshing = false;

	private JsonParser gson = new JsonParser();

	// Converts a search result item into a list entry
	static MaterialEntry toMaterialEntry(MaterialSearchItem item) {
		MaterialEntry entry = new MaterialEntry();
		entry.detail = new MaterialDetail();
		entry.detail.body = new MaterialBody();
		// Without a body the entry keeps an empty MaterialBody with no image list. With a body,
		// exactly one image is built from imageUrl, with position -1.
		if (item.body != null) {
			entry.detail.body.title = item.body.title;
			entry.detail.body.images = new LinkedList<>();
			MaterialImage image = new MaterialImage();
			image.url = item.body.imageUrl;
			image.position = -1;
			entry.detail.body.images.add(image);
			entry.detail.body.content = item.body.content;
		}
		// Only the owner's id is copied; without an owner, detail.owner stays unset.
		if (item.owner != null) {
			entry.detail.owner = new MaterialOwner();
			entry.detail.owner.id = item.owner.id;
		}
		return entry;
	}

	static void requestList(SelectMaterialListActivity activity, boolean refresh) {
		activity.loadList(refresh);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_material);
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		searchInput = (EditText) findViewById(R.id.search_input);
		listView = (LoadMoreListView) findViewById(R.id.list_view);
		listView.setOnLoadMoreListener(loadMoreListener);
		adapter = new MaterialAdapter(this, this);
		listView.setAdapter(adapter);

		cancelButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		loadList(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadList(boolean refresh) {

		// Skips while a request is pending, and skips load-more after the last page; a refresh
		// still runs even when noMoreData is set.
		if (loading || (!refresh && noMoreData)) {
			return;
		}

		// This is recorded only when a request is sent. handleMessage reads it to
		// decide whether to replace or append the pending response.
		refreshing = refresh;

		loading = true;

		// 是否下拉刷新，下拉刷新的话，重置参数
		if (refreshing) {
			// Example: a refresh sends page 0, and two load-mores then send pages 1 and 2.
			pageIndex = 0;
		} else {
			pageIndex++;
		}

		// The page size of 20 must match the threshold that handleMessage uses to set noMoreData.
		MaterialApi.searchMaterials(keyword, String.valueOf(pageIndex), "20", new MaterialListCallback(this));

	}

	private OnLoadMoreListener loadMoreListener = new MaterialLoadMoreListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_button:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
			case 10001:
				// 加载中状态
				if (loading && !refreshing) {
					// Undoes the increment from loadList, so the next load-more asks for the same
					// page again.
					pageIndex--;
				}
				loading = false;
				break;
			case 10003:
				String json = (String) msg.obj;
				boolean pageLoaded = false;
				if (!TextUtils.isEmpty(json)) {
					MaterialSearchResponse response = gson.fromJson(json, MaterialSearchResponse.class);
					if (response != null && response.code == 0 && response.list != null) {
						pageLoaded = true;
						// Recreates the adapter if it has been cleared, so the code below can
						// always use it.
						if (adapter == null) {
							adapter = new MaterialAdapter(SelectMaterialListActivity.this, SelectMaterialListActivity.this);
							listView.setAdapter(adapter);
						}

						//下拉刷新，清空数据
						if (refreshing || adapter.getData() == null) {
							// Also replaces when the adapter has no list yet, so an append never
							// runs against a null list.
							adapter.setData(response.list);
						} else {
							adapter.getData().addAll(response.list);
						}

						// Example: 20 items leaves more to load, while 7 marks the end and stops
						// further load-more calls.
						noMoreData = response.list.size() < 20;
						hasLoaded = true;

						listView.setHasMore(!noMoreData);//没有数据就停止上拉加载
						listView.resetLoading();//刷新完成,隐藏下拉刷新头布局

						if (refreshing) {
							adapter.notifyDataSetInvalidated();//刷新用这个(会清空现有的定位)
						} else {
							adapter.notifyDataSetChanged();//加载更多用这个
						}

						// After an empty refresh the list shows the empty-hint string instead of a
						// blank view.
						if (adapter.getData() == null || adapter.getData().size() == 0) {
							listView.setHintText(R.string.material_empty);
						} else {
							listView.hideHintText();
						}

					} else if (response != null && !TextUtils.isEmpty(response.message)) {
						ToastUtil.showToast(response.message);
					}
				}
				// A load-more that yields no usable page (empty body, nonzero code or null list)
				// steps the index back, the same as message 10001.
				if (!pageLoaded && !refreshing) {
					pageIndex--;
				}
				loading = false;
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
