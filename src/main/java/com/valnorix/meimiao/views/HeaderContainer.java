package com.valnorix.meimiao.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a header of HeaderGridView in the first column of its row and measures it as wide as the
 * grid's content area, so it spans every column. The grid does not clip children, so the overflow
 * is drawn over the row's empty placeholder cells.
 */
final class HeaderContainer extends FrameLayout {
	final HeaderGridView gridView;

	HeaderContainer(HeaderGridView gridView, Context context) {
		super(context);
		this.gridView = gridView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = gridView.getMeasuredWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
