/*
 * Lets the user pick specialties or service areas, with the mode set by the from_where extra. In
 * either mode, onCreate requests the matching category or district data through ApiClient, and the
 * results are held in categoryData. Picked items appear as views in selectedContainer, each tagged
 * with its id. removeSelectedView drops such a view, and unselectItem clears the matching item's
 * selected flag and refreshes the list. submitSelection gathers every selected id into a
 * comma-separated string and posts it to user/update under a key chosen by mode.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meidian.model.CategoryGroup;
import com.valnorix.meidian.model.CategoryInfo;
import com.valnorix.meidian.model.DistrictGroup;
import com.valnorix.meidian.model.DistrictInfo;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.listener.SelectionItemListener;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商家专长或服务地区选择
 */
public class ChooseActivity extends BaseActivity {
	// 选择专长
	public static final int SELECT_GOOD_AT = 1;
	// 选择服务地区
	public static final int SELECT_AREA = 2;

	// 来源
	int fromWhere = -1;

	String[] goodAtArray;
	String[] areaIdArray;
	/**
	 * Holds CategoryGroup entries in specialty mode and DistrictGroup entries in area mode; every
	 * cast below depends on this match. It starts out null.
	 */
	SelectionSource categoryData;

	LinearLayout selectedContainer;
	ListView leftList;
	ListView rightList;
	SelectionAdapter listAdapter;
	public ResultCallback submitCallback = new SubmitSelectionCallback(this);
	SelectionItemListener itemListener = new ItemSelectListener(this);

	Gson jsonParser = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置来源
		fromWhere = getIntent().getIntExtra("from_where", -1);
		goodAtArray = getIntent().getStringArrayExtra("good_at_array");
		areaIdArray = getIntent().getStringArrayExtra("area_id_array");

		setContentView(R.layout.ba_choose_layout);

		// 设置标题
		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(getIntent().getStringExtra("title"));

		// 导航栏按钮
		TextView btn = (TextView) findViewById(R.id.go_back);
		btn.setOnClickListener(new BackClickListener(this));
		btn = (TextView) findViewById(R.id.top_edit);
		btn.setText(R.string.save);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new SubmitClickListener(this));

		// 列表
		leftList = (ListView) findViewById(R.id.left_list);
		rightList = (ListView) findViewById(R.id.right_list);
		selectedContainer = (LinearLayout) findViewById(R.id.selected_container);

    // 加载数据
		if (fromWhere == SELECT_GOOD_AT) {
			// Any other from_where value starts no load and leaves categoryData null.
			requestInFlight = true;
			showDefaultLoading();
			ApiClient.request(new ArrayList<NameValuePair>(), "search_category/get_service_category", "post", categoryCallback);
		} else if (fromWhere == SELECT_AREA) {
			requestInFlight = true;
			showDefaultLoading();
			ApiClient.request(new ArrayList<NameValuePair>(), "business_area/get_district_area", "post", districtCallback);
		}
	}

	// 在已选区域中添加一项
	void addSelectedView(Object item) {
		View view = View.inflate(this, R.layout.choose_selected_item, null);
		TextView nameView = (TextView) view.findViewById(R.id.selected_name);
		if (fromWhere == SELECT_GOOD_AT) {
			CategoryInfo info = (CategoryInfo) item;
			nameView.setText(info.name);
			view.setTag(info.id);
		} else if (fromWhere == SELECT_AREA) {
			DistrictInfo info = (DistrictInfo) item;
			nameView.setText(info.name);
			view.setTag(info.id);
		}
		// The tag holds the item id so that removeSelectedView can find this view again; for an
		// unknown mode no text or tag is set.
		view.setOnClickListener(new SelectedItemClickListener(this, item, view));
		selectedContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	// 取消列表中指定ID的选中状态
	void unselectItem(String id) {
		if (id != null) {
			if (fromWhere == SELECT_GOOD_AT) {
				for (Object group : categoryData.getGroups()) {
					// break leaves only the inner loop, so later groups are still scanned, and the
					// adapter is refreshed once for each match.
					for (CategoryInfo ci : ((CategoryGroup) group).items) {
						if (id.equals(ci.id)) {
							ci.selected = false;
							listAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			} else if (fromWhere == SELECT_AREA) {
				for (Object group : categoryData.getGroups()) {
					for (DistrictInfo di : ((DistrictGroup) group).items) {
						if (id.equals(di.id)) {
							di.selected = false;
							listAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

	// 从已选区域中移除一项
	void removeSelectedView(Object item) {
		// Removes the first child whose tag equals the item id; tags are cast to String, so each
		// child must carry a String tag. An unknown mode uses an empty id.
		String id = fromWhere == SELECT_GOOD_AT ? ((CategoryInfo) item).id
				: fromWhere == SELECT_AREA ? ((DistrictInfo) item).id : "";
		int childCount = selectedContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (((String) selectedContainer.getChildAt(i).getTag()).equals(id)) {
				selectedContainer.removeView(selectedContainer.getChildAt(i));
				break;
			}
		}
	}

	// 保存选择
	public final void submitSelection() {
		List<String> list = new ArrayList<String>();

		if (fromWhere == SELECT_GOOD_AT) {
			for (Object group : categoryData.getGroups()) {
				List<CategoryInfo> usedList = ((CategoryGroup) group).items;

				for (CategoryInfo ci : usedList) {
					if (ci.selected)
						list.add(ci.id);
				}
			}
		} else if (fromWhere == SELECT_AREA) {
			for (Object group : categoryData.getGroups()) {
				List<DistrictInfo> usedList = ((DistrictGroup) group).items;

				for (DistrictInfo ci : usedList) {
					if (ci.selected)
						list.add(ci.id);
				}
			}
		}
		// Joins the selected ids with commas in group order; ids 3 and 7 give 3,7, and an empty
		// selection gives an empty string, which is still sent.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i) + ",");
		}

		// 去掉最后的逗号
		if (sb.toString().endsWith(",")) {
			sb.delete(sb.length() - 1, sb.length());
		}
		String json = sb.toString();
		Logger.debug("tag_1", "json = " + json);
		// 保存到服务器
		showLoadingDialog(getString(R.string.saving));
		requestInFlight = true;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The same id string goes under expert_fields or service_area depending on mode, and both
		// are posted to user/update.
		if (fromWhere == SELECT_GOOD_AT) {
			params.add(new BasicNameValuePair("expert_fields", json));
		} else if (fromWhere == SELECT_AREA) {
			params.add(new BasicNameValuePair("service_area", json));
		}

		ApiClient.request(params, "user/update", "post", submitCallback);
	}

  // 加载地区
	private ResultCallback districtCallback = new DistrictLoadCallback(this);
  // 加载分类
	private ResultCallback categoryCallback = new CategoryLoadCallback(this);
}
