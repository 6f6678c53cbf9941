/*
 * Keeps the preview controls in step with the pager. When a page is selected, it sets the checkbox
 * from that item's selected flag, and in mode 1 it also updates the "n/total" counter. The scroll
 * callbacks are left empty.
 */
package com.valnorix.meimiao.photo;

import android.support.v4.view.ViewPager;

final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PreviewActivity activity;
	
	PreviewPageChangeListener(PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		
		// A null list or an out-of-range position leaves the checkbox unchanged.
		if(activity.adapter.getItems() != null && position < activity.adapter.getItems().size()) {
			PreviewAdapter.PreviewItem item = activity.adapter.getItems().get(position);
			if(item != null) {
				activity.selectCheckBox.setChecked(item.selected);
			}
		}
		
		if(activity.mode == 1) {
			// Position 0 of 3 items shows "1/3", and a null list shows a total of 0.
			activity.countText.setText((position+1) + "/" + (activity.adapter.getItems() != null? activity.adapter.getItems().size() : 0));
		}
	}
}
