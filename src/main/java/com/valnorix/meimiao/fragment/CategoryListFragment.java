/*
 * Grid of goods for one category, built on LoadMoreGridViewFragment. It supplies no header, the
 * request URL, and a parameter list holding one GoodsCategoryParam made from this fragment. It
 * also sets the empty-state text.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.meimiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CategoryListFragment extends LoadMoreGridViewFragment {

	String categoryName;

	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);

		// This runs after the base class has built the view, so the empty text applies to the view
		// just returned.
		super.showEmptyText(R.string.no_available_goods);

		return rootView;
	}

	@Override
	protected final View createHeaderView() {
		return null;
	}

	@Override
	protected final List<NameValuePair> getParams() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new GoodsCategoryParam(this));
		return pairs;
	}

	@Override
	protected final String getUrl() {
		return "showlist/Category_show_list";
	}
}
