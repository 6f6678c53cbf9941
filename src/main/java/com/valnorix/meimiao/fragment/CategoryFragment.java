/*
 * Category screen: a tab indicator over a two-page ViewPager of skin care and makeup subcategory
 * fragments, plus a search box. Tabs, pages and search are wired to listener classes that receive
 * this fragment, and the selected index in currentPosition is saved across recreation. The
 * category tree comes from SearchCategoryApi; handleMessage parses the reply and hands each list
 * to its page. The root view is built once and reused, and a reuse fetches again until a good
 * reply has arrived.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.FragmentAdapter;
import com.valnorix.meimiao.api.SearchCategoryApi;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.model.CategoryResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.MyIndicatorView;
import com.valnorix.meimiao.views.TabWidthMode;

import java.util.List;

public class CategoryFragment extends BaseFragment {
	/**
	 * Reported to StatisticsManager as shown on resume and as hidden on pause.
	 */
	BaseFragment currentFragment;

	MyIndicatorView indicatorView;

	Activity activity4;

	ViewPager viewPager;

	private SubCategoryFrament makeupFragment;
	private SubCategoryFrament skinCareFragment;
	private EditText searchEditText;
    /**
     * Set once a category reply arrives with code 0 and data. After that, a reused view skips the
     * fetch.
     */
    private boolean dataLoaded;

	/**
	 * Index of the selected tab and page, restored in onCreate from the saved bundle.
	 */
	int currentPosition = 0;

	private View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity4 = activity;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        if(rootView == null) {
        	rootView = inflater.inflate(R.layout.category_fragment_layout,
                    container, false);

            TypefaceUtils.applyTypeface(rootView);

            indicatorView = (MyIndicatorView) rootView
                    .findViewById(R.id.indicator_view);
            indicatorView.setTabWidthMode(TabWidthMode.AVERAGE)
                    .setSelectedTextSize(16).setDefaultTextSize()
                    .setTabWidth(87);

            indicatorView.setTabs(getResources().getStringArray(
                    R.array.category_titles));

            // The indicator and the pager both start at currentPosition, so a restored index shows
            // on both.
            indicatorView.setSelectedIndex(currentPosition);

            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            viewPager.setCurrentItem(currentPosition);

            searchEditText = (EditText) rootView.findViewById(R.id.search_et);

            indicatorView.setOnTabClickListener(new CategoryTabListener(this));

            viewPager.setOnPageChangeListener(new CategoryPageListener(this));

            searchEditText.setOnEditorActionListener(new CategorySearchListener(
                    this));

            FragmentAdapter fragmentAdapter = new FragmentAdapter(
                    getChildFragmentManager());

            // Skin care is page 0 and makeup is page 1.
            skinCareFragment = new SkinCareFragment();
            makeupFragment = new MakeupFragment();

            fragmentAdapter.addFragment(skinCareFragment);
            fragmentAdapter.addFragment(makeupFragment);

            viewPager.setAdapter(fragmentAdapter);
            // Set again now that the pager has an adapter.
            viewPager.setCurrentItem(currentPosition);

            loadCategories();
        } else {
        	ViewGroup parent = (ViewGroup)rootView.getParent();
        	if(parent != null) {
        		parent.removeView(rootView);
        	}
            // On a reused view, fetch again only if no good reply has arrived yet.
            if(!dataLoaded) {
                loadCategories();
            }
        }
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bundle is absent on first creation, and then the default of 0 stays.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("currentPosition");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsManager.getInstance().onFragmentShow(currentFragment);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsManager.getInstance().onFragmentHide(currentFragment);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected final void handleMessage(Message msg) {
        switch (msg.what) {
            // Category reply. The JSON is parsed as a CategoryResponse, and each non-null list
            // goes to its page. The page fragments are created in onCreateView, hence the null
            // checks.
            case 10:
                Gson gson = new Gson();
                CategoryResponse categoryResponse = gson.fromJsonWithNoException(
                        msg.obj.toString(), CategoryResponse.class);

                if(categoryResponse != null && categoryResponse.code == 0 && categoryResponse.data != null) {
                	// The data counts as loaded even when both lists are null, as long as data
                	// itself is present.
                	dataLoaded = true;
                    List<CategoryItem> skinCareCategoryItems = categoryResponse.data.skinCare;
                    List<CategoryItem> makeupCategoryItems = categoryResponse.data.makeup;
                    if(skinCareCategoryItems != null && skinCareFragment != null) {
                        skinCareFragment.setCategories(skinCareCategoryItems);
                    }
                    if(makeupCategoryItems != null && makeupFragment != null) {
                        makeupFragment.setCategories(makeupCategoryItems);
                    }
                }
            break;
        }
    }

    private void loadCategories() {
        SearchCategoryApi.getSearchCategories(new CategoryResultCallback(this));
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key.
		outState.putInt("currentPosition", currentPosition);
	}
}
