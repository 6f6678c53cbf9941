/*
 * Draws one small circle per banner item for BannerAdView. onPageSizeChanged sets the count and
 * triggers a new measure, onPageSelected chooses which circle is filled, and onDraw centers the
 * row in the view. The scroll callbacks do nothing, so the fill jumps from dot to dot instead of
 * sliding.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valnorix.meimiao.utils.DensityUtils;

/**
 * The page indicator BannerAdView finds under pager_indicator: one ring per item, centered, with
 * the current item's dot filled. Pages past the item count wrap, so page 1003 of 4 items fills
 * dot 3.
 */
public class PageIndicatorView extends View implements PageChangeListener {
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Both sizes are converted from dp once, at construction. spacing is the width given to each
	 * dot, its gap included.
	 */
	private final int radius = DensityUtils.dpToPx(3);
	private final int spacing = DensityUtils.dpToPx(12);
	private int count;
	private int current;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(DensityUtils.dpToPx(1));
		ringPaint.setColor(0xffbfbfbf);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(-39271);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int currentPage) {
		// With a count of zero the modulo would divide by zero, so a selection is ignored until a
		// count arrives.
		if (count > 0) {
			current = currentPage % count;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * BannerAdView passes the pager's current page and the item count.
	 */
	@Override
	public void onPageSizeChanged(int currentPage, int pageCount) {
		count = pageCount;
		// Called after count is set, so the modulo uses the new item count.
		onPageSelected(currentPage);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes one spacing of width and the row is one spacing high; for example, 4 dots
		// at 12 dp need 48 dp plus padding.
		int width = getPaddingLeft() + getPaddingRight() + count * spacing;
		int height = getPaddingTop() + getPaddingBottom() + spacing;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The left edge of the centered row, plus half a spacing to reach the first dot's center.
		float startX = (getWidth() - count * spacing) / 2f + spacing / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float x = startX + i * spacing;
			canvas.drawCircle(x, y, radius, i == current ? fillPaint : ringPaint);
		}
	}
}
