/*
 * Keeps the home fragment in step with the pager through a(int position), which updates the
 * right-hand image, current position, page fragment and indicator, sets the host activity's page
 * id, and logs a page event tagged with that position's tab name. The other two callbacks do
 * nothing.
 */
package com.valnorix.meimiao.fragment;

import android.support.v4.view.bm;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.MainActivity;
import com.valnorix.meimiao.adapter.MessageFragmentAdapter;
import com.valnorix.meimiao.stat.ActivityPageNames;
import com.valnorix.meimiao.stat.StatisticsManager;

final class HomePageChangeListener implements bm {

	final HomeFragment homeFragment;

	HomePageChangeListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void b(int state) {
	}

	@Override
	public final void a(int position) {
		this.homeFragment.setRightImageBackgroudResource(position);
		this.homeFragment.currentPosition = position;
		// The page fragment comes from the pager's adapter, so these casts need the adapter to be
		// a MessageFragmentAdapter and the host activity a BaseFragmentActivity.
		this.homeFragment.pageFragment = (BaseFragment) ((MessageFragmentAdapter) this.homeFragment.viewPager.getAdapter()).getItem(position);
		this.homeFragment.indicator.setCurrentItem(position);
		((BaseFragmentActivity) this.homeFragment.getActivity()).setPageId(HomeFragment.getPageId(position));
		StatisticsManager.getInstance().logPageEventWithExtra(this.homeFragment.getActivity(), ActivityPageNames.getInstance().getPageName(MainActivity.class),
				HomeFragment.getTabName(position));
	}

	@Override
	public final void a(int position, float positionOffset, int positionOffsetPixels) {
	}
}
