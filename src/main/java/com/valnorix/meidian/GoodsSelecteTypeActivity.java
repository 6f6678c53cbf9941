/*
 * Lets the user pick a category for the goods id passed in the intent, and create new categories
 * from a footer row. onCreate requests up to 1000 categories in a single page. handleMessage with
 * what 1 parses the JSON into types and restyles the footer. onAddType posts a create request and
 * keeps the name, and handleMessage with what 2 then puts that name and the categoryId field at
 * the front of types. updateCategory posts the chosen category for the goods and sets
 * requestInFlight, which clearRequestInFlight resets.
 */
package com.valnorix.meidian;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonArrayNode;
import com.valnorix.json.JsonObjectNode;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.dialog.ExportListener;
import com.valnorix.meidian.model.CategoryListResponse;
import com.valnorix.meidian.model.GoodsCategory;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GoodsSelecteTypeActivity extends BaseActivity implements OnClickListener, ExportListener{

	private View footerView;
	private TabRefreshListener adapter;
	String goodsId;
	/**
	 * Null until the first list arrives; case 2 creates it if it is still null.
	 */
	List<GoodsCategory> types;
	JsonParser jsonParser = new JsonParser();

	static void updateCategory(GoodsSelecteTypeActivity activity, String categoryId, String categoryName) {
		// Only one update request runs at a time; a pick made while one is in flight is dropped.
		if (activity.requestInFlight)
			return;
		activity.requestInFlight = true;
		activity.showDefaultLoading();
		JsonArrayNode categoryGoods = new JsonArrayNode();
		JsonObjectNode item = new JsonObjectNode();
		item.putString("goods_id", activity.goodsId);
		item.putString("category_id", categoryId);
		// Each array item pairs the goods with a category. Exactly one item is sent here,
		// serialized into the category_goods parameter.
		item.putNumber("operation", 1);
		categoryGoods.add(item);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("category_goods", categoryGoods.toString()));
		ApiClient.request(params, "goods/update_category", "post", new UpdateCategoryCallback(activity, categoryName));
	}

	static boolean clearRequestInFlight(GoodsSelecteTypeActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_activity_selectetype);
		enableTouchKeyboardHide();
		((TextView)findViewById(R.id.title)).setText(getString(R.string.meidian_select_type));
		
		ListView listView = (ListView) findViewById(R.id.list_view);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.dian_item_new_type, null);
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to show.
		listView.addFooterView(footerView);
		adapter = new TabRefreshListener(this, (byte) 0);
		listView.setAdapter(adapter);
		footerView.setOnClickListener(new CommentCountCallback(this));
		findViewById(R.id.back).setOnClickListener(this);
		goodsId = getIntent().getStringExtra("goods_id");
		showDefaultLoading();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", "1"));
		// A count of 1000 fetches the whole list in one page, so no paging is handled here.
		params.add(new BasicNameValuePair("count", "1000"));
		ApiClient.request(params, "goods_category/get_list", "get", new CategoryListCallback(this));
	}


	@Override
	public void onDestroy() {
		com.valnorix.meimiao.BaseActivity.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			
			finish();
			break;
		}
	}
	private String newTypeName;
	@Override
	public final void onAddType(String typeName) {
		// Stored because the create response arrives later and case 2 reads the name from this
		// field. A second call before that response overwrites it.
		newTypeName = typeName;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("category_name", newTypeName));
		ApiClient.request(params, "goods_category/create", "post", new CreateCategoryCallback(this));
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				String json = msg.obj.toString();
				CategoryListResponse list = jsonParser.parse(json, CategoryListResponse.class);
				types = list.categories;
				// An empty list gives the footer the selector for a lone row; a non-empty list
				// gives it the selector for a row under others.
				if (types == null || types.size() == 0) {
					footerView.setBackgroundResource(R.drawable.dian_selector_item_two);
				} else {
					footerView.setBackgroundResource(R.drawable.dian_selector_item_more);
				}
				adapter.notifyDataSetChanged();
				break;
			case 2:
				GoodsCategory category = new GoodsCategory();
				category.name = newTypeName;
				// categoryId is package-visible and must be set before message 2 arrives, or the
				// new entry gets a stale or null id.
				category.id = categoryId;
				if(types == null){
					types = new ArrayList<GoodsCategory>();
				}
				types.add(0, category);
				// A size of 1 means the list was empty before this insert, so the footer switches
				// to the same style case 1 uses for a non-empty list.
				if(types.size() == 1){
					footerView.setBackgroundResource(R.drawable.dian_selector_item_more);
				}
				adapter.notifyDataSetInvalidated();
				break;
		}
	}
	String categoryId;

}
