/*
 * Shows a list of CategoryItem entries that the host pushes in through setCategories, and keeps
 * them across recreation as JSON in the saved state bundle. onCreate restores the list,
 * onCreateView builds the ListView once and fills it from that list, and onSaveInstanceState
 * writes it back under "save_category_list".
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.List;

/**
 * Display category list
 */
public class SubCategoryFrament extends BaseFragment {

	private ListView listView;

	private View rootView;

	private CategoryAdapter adapter;

	/**
	 * Set only by setCategories once the adapter exists, or restored in onCreate; read when the
	 * view is built and when state is saved.
	 */
	private List<CategoryItem> categories;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored because onCreateView uses it as the context for the adapter and the footer;
		// onAttach runs before onCreateView, so it is set in time.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			String savedList = savedInstanceState.getString("save_category_list");
			// An empty or absent string leaves categories null, and so does a parse that yields
			// null.
			if (!TextUtils.isEmpty(savedList)) {
				Gson gson = new Gson();
				CategoryListResponse response = gson.fromJsonWithNoException(savedList, CategoryListResponse.class);
				if (response != null) {
					categories = response.category_list;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is built once per instance; later calls detach the existing root from its old
		// parent before returning it, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frg_sub_category, container, false);
			TypefaceUtils.applyTypeface(rootView);
			listView = (ListView) rootView.findViewById(R.id.list_view);
			if (adapter == null) {
				adapter = new CategoryAdapter(activity);
				listView.setAdapter(adapter);
			}

			// Restored categories fill the new list immediately.
			if (categories != null && categories.size() > 0) {
				adapter.replaceAll(categories);
			}

			// A blank footer with height DensityUtils.dpToPx(10.0F) adds fixed space below the
			// last row.
			View footer = new View(activity);
			footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(10.0F)));
			listView.addFooterView(footer);
			listView.setOnItemClickListener(new SubCategoryItemClickListener(this));
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	/**
	 * Calls made before onCreateView has created the adapter are dropped entirely: neither the
	 * adapter nor the categories field changes, so those items are neither shown nor saved.
	 */
	public final void setCategories(List<CategoryItem> categories) {
		if (adapter != null) {
			adapter.replaceAll(categories);
			adapter.notifyDataSetChanged();
			this.categories = categories;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved when no categories are held, so a later restore leaves the list empty.
		if (categories != null) {
			CategoryListResponse response = new CategoryListResponse();
			response.category_list = categories;
			Gson gson = new Gson();
			String content = gson.toJson(response);
			if (!TextUtils.isEmpty(content)) {
				outState.putString("save_category_list", content);
			}
		}
	}

	Activity activity = null;

}
