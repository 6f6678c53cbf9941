/*
 * Updates the image header when the user swipes to another image. Each selection is logged. The
 * page height is measured on the page's first visit and cached, and the pager is resized to screen
 * width by that height. The index label reads "n/count".
 */
package com.valnorix.meimiao;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ScreenInfo;

import java.util.Properties;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final CommentActivity activity;
	final int pageCount;

	ImagePageChangeListener(final CommentActivity activity, final int pageCount) {
		this.activity = activity;
		this.pageCount = pageCount;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		Properties data = new Properties();
		// The index is stored as an Integer here, not as a string.
		data.put("idx", position);
		StatisticsManager.getInstance().logValueEvent(activity,
				"image_detail_slide", -1.0f, data);
		// A true flag means the page has not been measured yet; it is cleared so the measurement
		// runs once per page.
		if (activity.itemVisible[position]) {
			activity.itemVisible[position] = false;
			activity.itemHeights[position] = activity
					.measurePageHeight(position);
		}
		// The pager height follows the selected page, so images of different heights are not
		// cropped or padded.
		activity.imagePager.setLayoutParams(new FrameLayout.LayoutParams(
				ScreenInfo.getInstance().getWidth(),
				activity.itemHeights[position]));
		// Position 0 with 5 pages shows "1/5".
		activity.pageIndicator.setText((position + 1)
				+ "/" + pageCount);
		activity.imageHeader.invalidate();
	}

}
