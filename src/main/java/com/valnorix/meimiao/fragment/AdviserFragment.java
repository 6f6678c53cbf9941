/*
 * Hosts a two-tab help screen: a ViewPager whose pages come from TabPagerAdapter, and two tab
 * labels whose look selectTab sets. The inflated view is built once and kept in rootView, so later
 * onCreateView calls only detach it from its old parent and return it again. The pager's page
 * listener and both tab click listeners are given this fragment.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * fragment - 帮助中心
 */
public class AdviserFragment extends BaseFragment {

	/**
	 * Background drawables per tab, indexed by tab position: index 0 for tab1 and index 1 for
	 * tab2.
	 */
	private final int[] normalIcons = { R.drawable.common_ic_tab_normal_left, R.drawable.common_ic_tab_normal_right };
	private final int[] selectedIcons = { R.drawable.common_ic_tab_selected_left, R.drawable.common_ic_tab_selected_right };

	private View rootView; // 整个Fragment的view
	ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Builds the view only on the first call; the cached rootView keeps its pager and tab
		// state when the fragment's view is created again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.common_tab, container, false);
			TypefaceUtils.applyTypeface(rootView);

			// 替换TitleView
			((TextView) rootView.findViewById(R.id.back)).setVisibility(View.GONE);
			((TextView) rootView.findViewById(R.id.header_text)).setText(R.string.help);

			// Must run after inflation because selectTab looks the tabs up in rootView; the screen
			// opens with the first tab highlighted.
			selectTab(0);

			viewPager = (ViewPager) rootView.findViewById(R.id.pager);
			// Keeps up to three pages on each side of the current one alive instead of destroying
			// them on swipe.
			viewPager.setOffscreenPageLimit(3);
			TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getFragmentManager());
			viewPager.setAdapter(tabPagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeClickListener(this));

			TextView tabSkill = (TextView) rootView.findViewById(R.id.tab1);
			TextView tabPwr = (TextView) rootView.findViewById(R.id.tab2);
			tabSkill.setOnClickListener(new TabClickListener(this));
			tabPwr.setOnClickListener(new SecondTabClickListener(this));
		} else {
			// A reused view may still be attached to the previous container; removing it avoids
			// the IllegalStateException Android throws when a view that already has a parent is
			// added again.
			ViewGroup p = (ViewGroup) rootView.getParent();
			if (p != null) {
				p.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private TextView[] tabViews = null;

	// 选中tab
	void selectTab(int pos) {
		// Looks the two tab views up once and caches them; rootView must already be inflated.
		if (tabViews == null) {
			tabViews = new TextView[2];
			tabViews[0] = (TextView) rootView.findViewById(R.id.tab1);
			tabViews[1] = (TextView) rootView.findViewById(R.id.tab2);
		}
		for (int i = 0; i < tabViews.length; i++) {
			// Example: selectTab(1) gives tab1 the normal left background and gray text, and tab2
			// the selected right background and white text.
			if (pos == i) {
				tabViews[i].setBackgroundResource(selectedIcons[i]);
				tabViews[i].setTextColor(this.getResources().getColor(R.color.white));
			} else {
				tabViews[i].setBackgroundResource(normalIcons[i]);
				tabViews[i].setTextColor(this.getResources().getColor(R.color.choice_font_gray));
			}
		}
	}
}
