/*
 * Wraps a horizontal LinearLayout of tabs in a horizontal scroll view. addTab tags each tab with
 * its position, and scrollToView reads that tag to scroll the tapped tab to the middle of the
 * screen.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ScreenInfo;

public class CenterShowHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout container;

	public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.setGravity(Gravity.CENTER_VERTICAL);
		addView(container, params);
	}

	public final void scrollToView(View v) {
		// Views without the tag are ignored.
		if (v.getTag(R.id.holder_index) != null) {
			int index = (Integer) v.getTag(R.id.holder_index);
			View vTemp = container.getChildAt(index);
			int w = vTemp.getWidth();
			int screenWidth = ScreenInfo.getInstance().getWidth();

			// Lines up the tab's center with the screen's center; for example, screen 1080 and a
			// tab at left 900 with width 200 give 900 − (540 − 100) = 460.
			this.smoothScrollTo(vTemp.getLeft() - (screenWidth / 2 - w / 2), 0);
		}
	}
	public final LinearLayout getContainer() { return container; }
    public final void addTab(View tab, int index) {
        tab.setTag(R.id.holder_index, index);
        container.addView(tab);
    }

}
