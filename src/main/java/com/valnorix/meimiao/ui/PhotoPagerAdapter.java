/*
 * Serves the picture pages of SKUDetailActivity to its ViewPager from the activity's prebuilt
 * itemViews list; pages are added and removed here, never created.
 */
package com.valnorix.meimiao.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The pages of the goods show's pictures, one a picture with its words. */
final class PhotoPagerAdapter extends PagerAdapter {
	final SKUDetailActivity activity;

	PhotoPagerAdapter(SKUDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.itemViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity and destroyItem removes that same view.
		View page = activity.itemViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
