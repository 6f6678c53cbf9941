/*
 * Shows a filterable search result list. The intent supplies a keyword, optional brand, category,
 * area and sort ids, and a "from_where" source type; onCreate wires four radio tabs to filter
 * panels backed by list adapters. Selections are kept as packed integer positions that combine
 * parent and child indices by multiplying by 1000 or 100000. The find*Position helpers turn an id
 * into such a position, and applyFilters decodes positions back into ids and refreshes the list.
 * Source type 1 uses SearchListFragment with the keyword; type 2 uses ServiceShopListFrament
 * without it and shows a title header. showResultFragment must create the matching fragment before
 * applyFilters refreshes it, and the static helpers take the activity as a parameter and work on
 * its fields.
 */
package com.valnorix.meimiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.common.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.AreaListAdapter;
import com.valnorix.meimiao.adapter.BrandListAdapter;
import com.valnorix.meimiao.adapter.CategoryExpandableAdapter;
import com.valnorix.meimiao.adapter.CategoryListAdapter;
import com.valnorix.meimiao.adapter.SortListAdapter;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.SearchListFragment;
import com.valnorix.meimiao.fragment.ServiceShopListFrament;
import com.valnorix.meimiao.model.AreaItem;
import com.valnorix.meimiao.model.BrandItem;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.model.SortItem;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.task.BackgroundExecutor;
import com.valnorix.meimiao.utils.KeyboardUtils;
import com.valnorix.meimiao.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SearchListActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener
{

	// 列表adapter
	CategoryListAdapter categoryAdapter;

	/**
	 * Holds the children of the selected top-level category as groups and their own children as
	 * child rows; refreshCategoryLabel fills it.
	 */
	CategoryExpandableAdapter categoryExpandableAdapter;

	/**
	 * The first adapter holds top-level brands; the second, in child mode, holds the children of
	 * the highlighted top-level brand.
	 */
	BrandListAdapter brandAdapter;
	BrandListAdapter brandChildAdapter;

	/**
	 * Same split as the brand adapters: top-level sort items, then the children of the highlighted
	 * one in child mode.
	 */
	SortListAdapter sortAdapter;
	SortListAdapter sortChildAdapter;

	AreaListAdapter areaAdapter;

	// 被选中的数据
	CategoryItem selectedCategory;
	BrandItem selectedBrand;
	SortItem selectedSort;

	AreaItem selectedArea;

	// 选中项的position都是分级计算
	// 品类 分级记录
	int categoryPosition;

	/**
	 * Brand and sort positions pack parent * 1000 + child, area positions are index * 1000, and
	 * the category position above packs three levels as top * 100000 + child * 1000 + grandchild.
	 */
	int brandPosition;

	int sortPosition;

	int areaPosition;

	// 选中项的id，用于落地页传入的id
	String brandId;
	/**
	 * These start from the intent extras and are overwritten by applyFilters whenever an item is
	 * found; with no item, a non-empty id is kept and a null or empty one becomes "".
	 */
	String categoryId;
	String areaId;
	String sortId;

	/**
	 * Only the fragment matching sourceType is created; the other field stays null.
	 */
	SearchListFragment searchFragment;
	ServiceShopListFrament serviceShopFragment;

	/**
	 * Set only when sourceType is 2, from the "title" extra or a default string, and written back
	 * to the header by applyFilters.
	 */
	String title;

	TextView backButton;

	String keyword;
	EditText searchInput;

	private TextView placeholderText;

	RadioGroup filterGroup;

	RadioButton categoryRadio;
	RadioButton brandRadio;
	RadioButton sortRadio;
	RadioButton areaRadio;

	private ListView categoryList;
	private ListView brandList;
	ListView brandChildList;
	private ListView sortList;
	ListView sortChildList;
	private ListView areaList;

	ExpandableListView categoryExpandableList;

	private View resetButton;

	private View panelDivider;

	private View categoryPanel;

	private View brandPanel;

	private View sortPanel;

	JsonParser helper = new JsonParser();

	/**
	 * 1 selects the keyword search fragment and 2 the service shop fragment; it is read from
	 * "from_where" and defaults to 1.
	 */
	int sourceType = 1;

	/**
	 * Replaces the list container with a new fragment for the current sourceType and passes it the
	 * current keyword and ids. Any other sourceType commits an empty transaction.
	 * commitAllowingStateLoss lets the replace go through even after the activity state has been
	 * saved, at the cost of that change being lost if the state is restored.
	 */
	static void showResultFragment(SearchListActivity activity)
	{
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		if (activity.sourceType == 1) {
			activity.searchFragment = new SearchListFragment();
			activity.searchFragment.setFilters(activity.keyword, activity.brandId, activity.categoryId,
					activity.areaId, activity.sortId);
			transaction.replace(R.id.list_container, activity.searchFragment);
		} else if (activity.sourceType == 2) {
			activity.serviceShopFragment = new ServiceShopListFrament();
			activity.serviceShopFragment.setFilters(activity.brandId, activity.categoryId, activity.areaId,
					activity.sortId);
			transaction.replace(R.id.list_container, activity.serviceShopFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Records a "search_result_filter" event carrying the filter type and key as properties.
	 */
	static void trackFilter(SearchListActivity activity, String filterType, String filterKey)
	{
		Properties properties = new Properties();
		properties.put("filter_type", filterType);
		properties.put("filter_key", filterKey);
		StatisticsManager.getInstance().trackEvent(activity, "search_result_filter", -1.0F, properties, null);
	}

	// 位置编码：一级 * 100000 + 二级 * 1000 + 三级
	static int findCategoryPosition(SearchListActivity activity, String id)
	{
		// Searches three levels depth first, and a parent is tested before its children, so an id
		// shared by a parent and one of its children resolves to the parent. Example: grandchild
		// k=3 of child j=1 of top item i=2 gives 2*100000 + 1*1000 + 3 = 201003. An id that is not
		// found returns 0, the same as the first item. The encoding decodes correctly only while j
		// < 100 and k < 1000.
		int position = 0;
		for (int i = 0; i < activity.categoryAdapter.getCount(); i++) {
			if (id.equals(((CategoryItem) activity.categoryAdapter.getItem(i)).id)) {
				position = i * 100000;
				break;
			}
			if (((CategoryItem) activity.categoryAdapter.getItem(i)).children != null
					&& ((CategoryItem) activity.categoryAdapter.getItem(i)).children.size() > 0) {
				for (int j = 0; j < ((CategoryItem) activity.categoryAdapter.getItem(i)).children.size(); j++) {
					if (id.equals(((CategoryItem) activity.categoryAdapter.getItem(i)).children.get(j).id)) {
						return i * 100000 + j * 1000;
					}
					if (((CategoryItem) activity.categoryAdapter.getItem(i)).children.get(j).children != null
							&& ((CategoryItem) activity.categoryAdapter.getItem(i)).children.get(j).children.size() > 0) {
						for (int k = 0; k < ((CategoryItem) activity.categoryAdapter.getItem(i)).children.get(j).children
								.size(); k++) {
							if (id.equals(((CategoryItem) activity.categoryAdapter.getItem(i)).children.get(j).children
									.get(k).id)) {
								return i * 100000 + j * 1000 + k;
							}
						}
					}
				}
			}
		}
		return position;
	}

	// 位置编码：一级 * 1000
	static int findAreaPosition(SearchListActivity activity, String id)
	{
		// Only top-level areas are searched, so the third area gives 2000 and an unknown id gives
		// 0.
		int position = 0;
		for (int i = 0; i < activity.areaAdapter.getCount(); i++) {
			if (id.equals(((AreaItem) activity.areaAdapter.getItem(i)).id)) {
				position = i * 1000;
				break;
			}
		}
		return position;
	}

	// 位置编码：一级 * 1000 + 二级
	static int findBrandPosition(SearchListActivity activity, String id)
	{
		// Same scheme as the category search but with two levels: child j of parent i gives i*1000
		// + j, so parent 4, child 7 gives 4007. A parent match wins over its children, and a miss
		// gives 0.
		int position = 0;
		for (int i = 0; i < activity.brandAdapter.getCount(); i++) {
			if (id.equals(((BrandItem) activity.brandAdapter.getItem(i)).id)) {
				position = i * 1000;
				break;
			}
			if (((BrandItem) activity.brandAdapter.getItem(i)).children != null
					&& ((BrandItem) activity.brandAdapter.getItem(i)).children.size() > 0) {
				for (int j = 0; j < ((BrandItem) activity.brandAdapter.getItem(i)).children.size(); j++) {
					if (id.equals(((BrandItem) activity.brandAdapter.getItem(i)).children.get(j).id)) {
						return i * 1000 + j;
					}
				}
			}
		}
		return position;
	}

	// 位置编码：一级 * 1000 + 二级
	static int findSortPosition(SearchListActivity activity, String id)
	{
		// Same two-level scheme as findBrandPosition, applied to the sort items.
		int position = 0;
		for (int i = 0; i < activity.sortAdapter.getCount(); i++) {
			if (id.equals(((SortItem) activity.sortAdapter.getItem(i)).id)) {
				position = i * 1000;
				break;
			}
			if (((SortItem) activity.sortAdapter.getItem(i)).children != null
					&& ((SortItem) activity.sortAdapter.getItem(i)).children.size() > 0) {
				for (int j = 0; j < ((SortItem) activity.sortAdapter.getItem(i)).children.size(); j++) {
					if (id.equals(((SortItem) activity.sortAdapter.getItem(i)).children.get(j).id)) {
						return i * 1000 + j;
					}
				}
			}
		}
		return position;
	}

	// 根据各级选中位置取出id并刷新列表
	static void applyFilters(SearchListActivity activity)
	{
		activity.keyword = activity.searchInput.getText().toString().trim();
		KeyboardUtils.hideKeyboard(activity, activity.searchInput);
		// Decodes categoryPosition level by level. For 201003 it takes top item 2, then child
		// 201003 % 100000 / 1000 = 1, then grandchild 201003 % 1000 = 3. A level without children
		// stops the descent, so the deepest existing item on that path is chosen.
		activity.selectedCategory = (CategoryItem) activity.categoryAdapter.getItem(activity.categoryPosition / 100000);
		if (activity.selectedCategory != null && activity.selectedCategory.children != null
				&& activity.selectedCategory.children.size() > 0) {
			activity.selectedCategory = activity.selectedCategory.children.get(activity.categoryPosition % 100000 / 1000);
		}
		if (activity.selectedCategory != null && activity.selectedCategory.children != null
				&& activity.selectedCategory.children.size() > 0) {
			activity.selectedCategory = activity.selectedCategory.children.get(activity.categoryPosition % 100000 % 1000);
		}
		// A found item always replaces the id that came from the intent.
		if (activity.selectedCategory != null) {
			activity.categoryId = activity.selectedCategory.id;
		} else if (activity.selectedCategory == null && TextUtils.isEmpty(activity.categoryId)) {
			activity.categoryId = "";
		}
		// For 4007 this takes top item 4 and, if it has children, child 7. For 4000 a parent with
		// children yields child 0 rather than the parent itself.
		activity.selectedBrand = (BrandItem) activity.brandAdapter.getItem(activity.brandPosition / 1000);
		if (activity.selectedBrand != null && activity.selectedBrand.children != null
				&& activity.selectedBrand.children.size() > 0) {
			activity.selectedBrand = activity.selectedBrand.children.get(activity.brandPosition % 1000);
		}
		if (activity.selectedBrand != null) {
			activity.brandId = activity.selectedBrand.id;
		} else if (activity.selectedBrand == null && TextUtils.isEmpty(activity.brandId)) {
			activity.brandId = "";
		}
		// Sort positions decode the same way as brand positions.
		activity.selectedSort = (SortItem) activity.sortAdapter.getItem(activity.sortPosition / 1000);
		if (activity.selectedSort != null && activity.selectedSort.children != null
				&& activity.selectedSort.children.size() > 0) {
			activity.selectedSort = activity.selectedSort.children.get(activity.sortPosition % 1000);
		}
		if (activity.selectedSort != null) {
			activity.sortId = activity.selectedSort.id;
		} else if (activity.selectedSort == null && TextUtils.isEmpty(activity.sortId)) {
			activity.sortId = "";
		}
		// Only the top level is used, so 2000 selects area 2.
		activity.selectedArea = (AreaItem) activity.areaAdapter.getItem(activity.areaPosition / 1000);
		if (activity.selectedArea != null) {
			activity.areaId = activity.selectedArea.id;
		} else if (activity.selectedArea == null && TextUtils.isEmpty(activity.areaId)) {
			activity.areaId = "";
		}
		// The fragment field is assigned only in showResultFragment, so that method must already
		// have run for this sourceType. Type 2 also resets the header title through
		// header_container's iv_center.
		if (activity.sourceType == 1) {
			activity.searchFragment.refreshFilters(activity.keyword, activity.brandId, activity.categoryId,
					activity.areaId, activity.sortId);
		} else if (activity.sourceType == 2) {
			activity.serviceShopFragment.refreshFilters(activity.brandId, activity.categoryId, activity.areaId,
					activity.sortId);
			((TextView) ((RelativeLayout) activity.findViewById(R.id.header_container))
					.findViewById(R.id.iv_center)).setText(activity.title);
		}
	}

	/**
	 * Sends only a keyword, so sourceType falls back to 1 and no ids are preselected; a null
	 * context does nothing.
	 */
	public static void launch(Context ctx, String keyword)
	{
		if (ctx != null) {
			Intent i = new Intent(ctx, SearchListActivity.class);
			i.putExtra("keyword", keyword);
			ctx.startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_layout);

		Logger.debug("search: keyword" + getIntent().getStringExtra("keyword"));
		Logger.debug("search: category" + getIntent().getStringExtra("category_id"));
		Logger.debug("search: brand" + getIntent().getStringExtra("brand_id"));
		Logger.debug("search: area" + getIntent().getStringExtra("area_id"));
		Logger.debug("search: sort" + getIntent().getStringExtra("sort_id"));

		backButton = (TextView) this.findViewById(R.id.iv_back);

		// handle from where
		sourceType = getIntent().getIntExtra("from_where", 1);

		keyword = getIntent().getStringExtra("keyword");

		// 落地页带入的字段
		brandId = getIntent().getStringExtra("brand_id");
		categoryId = getIntent().getStringExtra("category_id");
		areaId = getIntent().getStringExtra("area_id");
		sortId = getIntent().getStringExtra("sort_id");

		searchInput = (EditText) this.findViewById(R.id.search_input);
		// Single-line text with the IME search action, which reaches the editor action listener
		// set further down.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
		searchInput.setSingleLine(true);
		searchInput.addTextChangedListener(this);

		placeholderText = (TextView) findViewById(R.id.search_placeholder);
		// The text watcher is already attached, so setText also triggers onTextChanged, which
		// hides the placeholder as well.
		if (!TextUtils.isEmpty(keyword)) {
			placeholderText.setVisibility(View.GONE);
			searchInput.setText(keyword);
		}

		filterGroup = (RadioGroup) this.findViewById(R.id.filter_group);
		categoryRadio = (RadioButton) this.findViewById(R.id.filter_category);
		brandRadio = (RadioButton) this.findViewById(R.id.filter_brand);
		sortRadio = (RadioButton) this.findViewById(R.id.filter_sort);
		areaRadio = (RadioButton) this.findViewById(R.id.filter_area);

		categoryList = (ListView) this.findViewById(R.id.category_list);
		// Category, brand and sort each get a top-level list. Brand and sort add a second list in
		// child mode, while category uses the expandable list for its lower two levels.
		categoryAdapter = new CategoryListAdapter(this);
		categoryList.setAdapter(categoryAdapter);

		categoryExpandableList = (ExpandableListView) this.findViewById(R.id.category_expandable_list);
		categoryExpandableAdapter = new CategoryExpandableAdapter(this);
		categoryExpandableList.setAdapter(categoryExpandableAdapter);

		brandList = (ListView) this.findViewById(R.id.brand_list);
		brandAdapter = new BrandListAdapter(this);
		brandList.setAdapter(brandAdapter);

		brandChildList = (ListView) this.findViewById(R.id.brand_list_child);
		brandChildAdapter = new BrandListAdapter(this);
		brandChildAdapter.setChildMode();
		brandChildList.setAdapter(brandChildAdapter);

		sortList = (ListView) this.findViewById(R.id.sort_list);
		sortAdapter = new SortListAdapter(this);
		sortList.setAdapter(sortAdapter);

		sortChildList = (ListView) this.findViewById(R.id.sort_list_child);
		sortChildAdapter = new SortListAdapter(this);
		sortChildAdapter.setChildMode();
		sortChildList.setAdapter(sortChildAdapter);

		areaList = (ListView) this.findViewById(R.id.area_list);
		areaAdapter = new AreaListAdapter(this);
		areaList.setAdapter(areaAdapter);

		resetButton = this.findViewById(R.id.filter_reset);

		panelDivider = this.findViewById(R.id.panel_divider);

		categoryPanel = this.findViewById(R.id.category_panel);

		brandPanel = this.findViewById(R.id.brand_panel);

		sortPanel = this.findViewById(R.id.sort_panel);

		// Source type 2 hides the search box and inflates a header whose center text is the title.
		// applyFilters later looks up iv_center inside header_container to reset it.
		if (sourceType == 2) {
			RelativeLayout headerContainer = (RelativeLayout) this.findViewById(R.id.header_container);
			searchInput.setVisibility(View.GONE);
			View headerView = View.inflate(this, R.layout.header_layout, null);
			TextView content = (TextView) headerView.findViewById(R.id.iv_center);
			title = getIntent().getStringExtra("title");
			if (TextUtils.isEmpty(title)) {
				title = getString(R.string.title_partner_detail);
			}
			content.setText(title);
			// add this header in the container
			headerContainer.addView(headerView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}

		// Listeners are attached only after every view and adapter they refer to has been
		// assigned.
		backButton.setOnClickListener(this);
		filterGroup.setOnCheckedChangeListener(this);

		resetButton.setOnClickListener(this);
		categoryList.setOnItemClickListener(new CategoryItemClickListener(SearchListActivity.this));
		searchInput.setOnEditorActionListener(new SearchActionListener(SearchListActivity.this));
		brandList.setOnItemClickListener(new BrandItemClickListener(SearchListActivity.this));

		sortList.setOnItemClickListener(new SortItemClickListener(SearchListActivity.this));
		areaList.setOnItemClickListener(new AreaItemClickListener(this));

		this.categoryExpandableList.setOnChildClickListener(new CategoryChildClickListener(SearchListActivity.this));
		this.categoryExpandableList.setOnGroupClickListener(new CategoryGroupClickListener(SearchListActivity.this));

		brandChildList.setOnItemClickListener(new BrandChildClickListener(SearchListActivity.this));

		sortChildList.setOnItemClickListener(new SortChildClickListener(SearchListActivity.this));

		// Loading starts last, on a background executor, after all views and adapters are set up.
		BackgroundExecutor.execute(new DataLoadCallback(this));
	}

	/**
	 * Builds one child list per category, empty when it has no children, so list index i always
	 * matches group i. Example: [A with a1 and a2, B with none] gives [[a1, a2], []].
	 */
	static List<List<CategoryItem>> buildCategoryChildren(List<CategoryItem> categories)
	{
		List<List<CategoryItem>> all = new ArrayList<List<CategoryItem>>();

		for (int i = 0; i < categories.size(); i++) {
			List<CategoryItem> child = new ArrayList<CategoryItem>();
			if (categories.get(i).children != null && categories.get(i).children.size() > 0) {
				for (int j = 0; j < categories.get(i).children.size(); j++) {
					child.add(categories.get(i).children.get(j));
				}
			}

			all.add(child);
		}

		return all;
	}

	/**
	 * Expands every group of the expandable category list so all child rows show without a tap.
	 */
	final void getVisibleFragment()
	{
		for (int i = 0; i < categoryExpandableAdapter.getGroupCount(); i++) {
			categoryExpandableList.expandGroup(i);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	/**
	 * The placeholder is visible only while the field is empty.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (s == null || s.length() == 0) {
			placeholderText.setVisibility(View.VISIBLE);
		} else {
			placeholderText.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	/**
	 * Reset hides the panels and clears the radio check. clearCheck then calls onCheckedChanged
	 * with no button checked, which hides everything again and matches no case.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.filter_reset:
			hideAllFilters();
			filterGroup.clearCheck();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int menuId)
	{
		// Uses the group's current checked id. Every panel is hidden and deselected first, so only
		// the chosen tab's panel shows, with its label refreshed. Area has no wrapping panel, only
		// its list.
		int checkedId = group.getCheckedRadioButtonId();
		hideAllFilters();
		switch (checkedId) {

		case R.id.filter_category:
			refreshCategoryLabel();
			categoryPanel.setVisibility(View.VISIBLE);
			this.categoryList.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.VISIBLE);
			panelDivider.setVisibility(View.VISIBLE);
			break;
		case R.id.filter_brand:
			refreshBrandLabel();
			this.brandPanel.setVisibility(View.VISIBLE);
			this.brandList.setVisibility(View.VISIBLE);

			resetButton.setVisibility(View.VISIBLE);
			panelDivider.setVisibility(View.VISIBLE);

			break;

		case R.id.filter_sort:
			refreshSortLabel();
			this.sortPanel.setVisibility(View.VISIBLE);
			this.sortList.setVisibility(View.VISIBLE);

			resetButton.setVisibility(View.VISIBLE);
			panelDivider.setVisibility(View.VISIBLE);

			break;
		case R.id.filter_area:
			refreshAreaLabel();
			this.areaList.setVisibility(View.VISIBLE);

			resetButton.setVisibility(View.VISIBLE);
			panelDivider.setVisibility(View.VISIBLE);

			break;

		}
	}

	final void refreshAreaLabel()
	{
		// Reads item 0 first, so the area adapter must not be empty. It then highlights the stored
		// area and puts its name on the tab.
		String name = ((AreaItem) areaAdapter.getItem(0)).name;
		if (areaPosition >= 0) {
			areaAdapter.setSelectedPosition(areaPosition / 1000);
			name = ((AreaItem) areaAdapter.getItem(areaPosition / 1000)).name;
		}
		areaRadio.setText(name);
	}

	final void refreshSortLabel()
	{
		// Highlights the stored parent and names the tab after it. When that parent has children,
		// they are shown in the child list and child sortPosition % 1000 is selected. Example:
		// 3002 selects parent 3 and child 2, and the tab takes the child's name unless the child
		// shares the parent's id.
		String name = ((SortItem) sortAdapter.getItem(0)).name;
		int parentIdx = 0;
		if (sortPosition >= 0) {
			parentIdx = sortPosition / 1000;
			sortAdapter.setSelectedPosition(parentIdx);
			name = ((SortItem) sortAdapter.getItem(parentIdx)).name;
		}

		if (((SortItem) sortAdapter.getItem(sortPosition / 1000)).children != null
				&& ((SortItem) sortAdapter.getItem(sortPosition / 1000)).children.size() > 0) {
			sortChildList.setVisibility(View.VISIBLE);

			sortChildAdapter.setData(((SortItem) sortAdapter.getItem(sortPosition / 1000)).children);

			if (sortPosition % 1000 > 0) {
				sortChildAdapter.setSelectedPosition(sortPosition % 1000);
				if (!((SortItem) sortAdapter.getItem(parentIdx)).id
						.equals(((SortItem) sortChildAdapter.getItem(sortPosition % 1000)).id)) {
					name = ((SortItem) sortChildAdapter.getItem(sortPosition % 1000)).name;
				}

			} else if (sortPosition % 1000 == 0) {
				sortChildAdapter.setSelectedPosition(0);
				if (!((SortItem) sortAdapter.getItem(parentIdx)).id
						.equals(((SortItem) sortChildAdapter.getItem(0)).id)) {
					name = ((SortItem) sortChildAdapter.getItem(0)).name;
				}
			}

		}
		sortRadio.setText(name);
	}

	final void refreshBrandLabel()
	{
		// Same logic as refreshSortLabel over brands; for example, 4000 highlights parent 4 and
		// its child 0.
		String name = ((BrandItem) brandAdapter.getItem(0)).name;

		int parentIdx = 0;
		if (brandPosition >= 0) {
			parentIdx = brandPosition / 1000;
			brandAdapter.setSelectedPosition(parentIdx);
			name = ((BrandItem) brandAdapter.getItem(parentIdx)).name;
		}

		if (((BrandItem) brandAdapter.getItem(brandPosition / 1000)).children != null
				&& ((BrandItem) brandAdapter.getItem(brandPosition / 1000)).children.size() > 0) {
			this.brandChildList.setVisibility(View.VISIBLE);

			brandChildAdapter.setData(((BrandItem) brandAdapter.getItem(parentIdx)).children);

			if (brandPosition % 1000 > 0) {
				// child selected.
				brandChildAdapter.setSelectedPosition(brandPosition % 1000);

				if (!((BrandItem) brandAdapter.getItem(parentIdx)).id
						.equals(((BrandItem) brandChildAdapter.getItem(brandPosition % 1000)).id)) {

					name = ((BrandItem) brandChildAdapter.getItem(brandPosition % 1000)).name;

				}

			} else if (brandPosition % 1000 == 0) {

				brandChildAdapter.setSelectedPosition(0);

				if (!((BrandItem) brandAdapter.getItem(parentIdx)).id.equals(((BrandItem) brandChildAdapter.getItem(0)).id)) {

					name = ((BrandItem) brandChildAdapter.getItem(0)).name;

				}
			}
		}
		brandRadio.setText(name);
	}

	final void refreshCategoryLabel()
	{
		// 波及expandable数据刷新
		String name = ((CategoryItem) categoryAdapter.getItem(0)).name;

		int parentIdx = 0;
		if (categoryPosition >= 0) {
			parentIdx = categoryPosition / 100000;
			categoryAdapter.setSelectedPosition(parentIdx);
			name = ((CategoryItem) categoryAdapter.getItem(parentIdx)).name;
		}

		// 绑定数据
		if (((CategoryItem) categoryAdapter.getItem(parentIdx)).children != null
				&& ((CategoryItem) categoryAdapter.getItem(parentIdx)).children.size() > 0) {
			categoryExpandableAdapter.groups = ((CategoryItem) categoryAdapter.getItem(parentIdx)).children;
			categoryExpandableAdapter.children = buildCategoryChildren(((CategoryItem) categoryAdapter.getItem(parentIdx)).children);
			getVisibleFragment();
			categoryExpandableList.setVisibility(View.VISIBLE);

			if (categoryPosition % 100000 / 1000 > 0) {
				// child selected.
				categoryExpandableAdapter.setSelected(categoryPosition % 100000 / 1000, categoryPosition % 100000 % 1000);

				if (!((CategoryItem) categoryAdapter.getItem(parentIdx)).id
						.equals(((CategoryItem) categoryExpandableAdapter.getChild(categoryPosition % 100000 / 1000,
								categoryPosition % 100000 % 1000)).id)) {

					name = ((CategoryItem) categoryExpandableAdapter.getChild(categoryPosition % 100000 / 1000, categoryPosition % 100000 % 1000)).name;

				}

			} else if (categoryPosition % 100000 / 1000 == 0) {

				categoryExpandableAdapter.setSelected(categoryPosition % 100000 / 1000, -1);

				if (!((CategoryItem) categoryAdapter.getItem(parentIdx)).id
						.equals(((CategoryItem) categoryExpandableAdapter.getGroup(categoryPosition % 100000 / 1000)).id)) {

					name = ((CategoryItem) categoryExpandableAdapter.getGroup(categoryPosition % 100000 / 1000)).name;

				}
			}
		}

		categoryRadio.setText(name);
	}

	final void hideAllFilters()
	{
		// Hides every list and panel and clears every highlight with -1. Top-level lists become
		// GONE while child lists become INVISIBLE. The stored positions are not touched here, so
		// the refresh*Label methods can restore the highlight when a tab reopens.
		resetButton.setVisibility(View.GONE);
		panelDivider.setVisibility(View.GONE);
		categoryList.setVisibility(View.GONE);
		categoryAdapter.setSelectedPosition(-1);
		categoryExpandableList.setVisibility(View.INVISIBLE);
		categoryPanel.setVisibility(View.GONE);

		categoryExpandableAdapter.setSelected(-1, -1);
		brandList.setVisibility(View.GONE);

		brandAdapter.setSelectedPosition(-1);
		brandChildList.setVisibility(View.INVISIBLE);
		brandPanel.setVisibility(View.GONE);

		brandChildAdapter.setSelectedPosition(-1);

		sortList.setVisibility(View.GONE);
		sortAdapter.setSelectedPosition(-1);
		sortChildList.setVisibility(View.INVISIBLE);
		sortPanel.setVisibility(View.GONE);

		sortChildAdapter.setSelectedPosition(-1);
		areaList.setVisibility(View.GONE);

		areaAdapter.setSelectedPosition(-1);
	}

}
