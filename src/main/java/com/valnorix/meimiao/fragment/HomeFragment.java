/*
 * Home screen: a tab indicator over a two-page ViewPager holding the popularity list and the
 * followed list, plus a scroll-to-top button. Tab clicks and page changes go to listener classes
 * that receive this fragment. The top button's click is handled here and forwarded to
 * currentFragment. The selected index lives in currentPosition and is saved across recreation, and
 * the root view is built once and reused.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.FragmentAdapter;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.MyIndicatorView;
import com.valnorix.meimiao.views.TabWidthMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	MyIndicatorView indicatorView;
	ViewPager viewPager;
	Activity activity5;
	private ImageView scrollTopButton;

	/**
	 * Selected page index. It is restored in onCreate and applied to the indicator and the pager
	 * when the view is first built.
	 */
	int currentPosition = 0;
	/**
	 * The page that the top button scrolls, and the one statistics report on resume and pause.
	 */
	BaseFragment currentFragment;
	private View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity5 = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		if(rootView == null) {
			rootView = inflater.inflate(R.layout.home_fragment_layout,
					container, false);

			TypefaceUtils.applyTypeface(rootView);

			indicatorView = (MyIndicatorView) rootView.findViewById(R.id.indicator_view);

			indicatorView.setTabWidthMode(TabWidthMode.CENTER).setSelectedTextSize(18)
					.setDefaultTextSize().setTabWidth(97).setIndicatorHeight(48);

			indicatorView.setTabs(getResources().getStringArray(
					R.array.show_tabs));

			indicatorView.setSelectedIndex(currentPosition);

			scrollTopButton = (ImageView) rootView.findViewById(R.id.top_iv);
			viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
			viewPager.setCurrentItem(currentPosition);

			scrollTopButton.setOnClickListener(this);
			indicatorView.setOnTabClickListener(new HomeTabListener(this));
			viewPager.setOnPageChangeListener(new HomePageListener(this));

			FragmentAdapter fragmentAdapter = new FragmentAdapter(
					getChildFragmentManager());
			// Page 0 is the popularity list and page 1 is the followed list.
			BaseFragment recommendFragment = new PopularityListFrament();
			MyAttentionListFrament followFragment = new MyAttentionListFrament();
			fragmentAdapter.addFragment(recommendFragment);
			fragmentAdapter.addFragment(followFragment);
			viewPager.setAdapter(fragmentAdapter);
			// Set again once the adapter exists.
			viewPager.setCurrentItem(currentPosition);

		} else {
			// A reused view is detached from its old parent before being returned.
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if(parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_iv:
			// currentFragment must be set by the time the button is tapped, or this throws a
			// NullPointerException.
			currentFragment.scrollToTop();
			scrollTopButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key.
		outState.putInt("currentPosition", currentPosition);
	}
}
