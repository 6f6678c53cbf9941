/*
 * Draws a horizontal row of outlined dots, one per page, plus one filled dot whose x position
 * follows the pager's scroll position. The host sets the page count with setPageCount and attaches
 * the pager with setViewPager. It then passes each scroll position to onPageScrolled, which stores
 * it in scrollOffset and pageWidth and invalidates the view. onDraw turns those two fields into
 * the filled dot's x. Until a pager with an adapter is attached, onMeasure and onDraw lay out
 * three dots instead of pageCount.
 */
package com.melririo.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.DensityUtils;

public class CirclePagerIndicator extends View {

    /**
     * Read for its adapter, which switches the dot count to pageCount, and for its width;
     * onPageScrolled dereferences it, so setViewPager must be called first.
     */
    private ViewPager viewPager;

    /**
     * The constructor replaces this with 20 dp in pixels; the actual step between dot centres is
     * this value minus three stroke widths.
     */
    private int circleSpacing = 15;

    private int borderWidth = 1;

    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Pixel scroll position, folded by onPageScrolled into the range 0 up to page width ×
     * pageCount.
     */
    private int scrollOffset = 0;

    /**
     * Stays zero until a width is read from the pager; while it is zero, onDraw puts the filled
     * dot at the left padding.
     */
    private int pageWidth = 0;

    private int dotStrokeWidth = 0;

    /**
     * Used only once a pager with an adapter is attached.
     */
    private int pageCount = 1;
    
    /** 空心圆点的半径 */
    private int dotRadius = 0;
    
    /**
     * 设置总页数
     */
    public final void setPageCount(int pageCount) {
    	// Nothing here invalidates or re-measures, so the new count appears only on the next
    	// measure and draw pass.
    	this.pageCount = pageCount;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Three placeholder dots are drawn when no pager or adapter is attached.
        int count = 3;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            count = this.pageCount;
        }
        
        // Draw stroked circles
        int leftX  = 0;
        int rightX = 0;
        // leftX is the first slot (the left padding), and rightX is the last slot counted with the
        // full circleSpacing stride; with a single dot rightX stays 0. Rings are centred
        // vertically on the top padding.
        for (int iLoop = 0; iLoop < count; iLoop++) {
        	if(iLoop == 0) {
        		leftX = circleSpacing*iLoop + getPaddingLeft();
        	} else if(iLoop == count - 1) {
        		rightX = circleSpacing*iLoop + getPaddingLeft();
        	}
            canvas.drawCircle(
            		(circleSpacing-dotStrokeWidth*3)*iLoop + getPaddingLeft(),          // X
                    getPaddingTop(),            // Y
                    dotRadius,    // Radius
                    mPaintStroke);
        }

        // Draw Indicator with fill color
        int scrollDistance = 0;
        if( pageWidth != 0 ) {
        	// Example: if dpToPx gives 40 and 2, the step is 34; with a page width of 1000 and
        	// scrollOffset 2500, scrollDistance = 34×2500/1000 = 85 (integer division).
        	scrollDistance = (circleSpacing - dotStrokeWidth*3)*scrollOffset/pageWidth;
        }
        // Positions left of the first slot wrap to rightX and positions past rightX wrap to leftX;
        // otherwise the left padding is added.
        if(getPaddingLeft()+scrollDistance < leftX) {
        	scrollDistance = rightX;
        } else if(getPaddingLeft()+scrollDistance > rightX) {
        	scrollDistance = leftX;
        } else {
        	scrollDistance += getPaddingLeft();
        }
        // The fill radius is circleSpacing/5 truncated, and the ring radius is one stroke width
        // less, so the filled dot covers the ring's outer edge.
        canvas.drawCircle(
        		scrollDistance,
                getPaddingTop(),
                (float) (circleSpacing / 5),
                fillPaint);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 is the fill colour and index 1 the ring colour, with the constants
        // used when an attribute is absent; the array is recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        int paintColor = ta.getColor(0, -39271);
        int ringColor = ta.getColor(1, 0xffbfbfbf);
        ta.recycle();
        circleSpacing = DensityUtils.dpToPx(20);
        borderWidth = DensityUtils.dpToPx(1);
        dotStrokeWidth = DensityUtils.dpToPx(1);
        // With 40 and 2 pixels this gives 40/5 − 2 = 6.
        dotRadius = circleSpacing/5 - dotStrokeWidth;
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(dotStrokeWidth * 1);
        mPaintStroke.setColor(ringColor);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(paintColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int pixelWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Example with step 34, dotRadius 6, no padding and three dots: 0 + 12 + 2×34 − 3 = 77 px.
        // AT_MOST caps this at the parent's size, and UNSPECIFIED uses it as is.
        if (width != MeasureSpec.EXACTLY) {

            int value = 3;
            if (this.viewPager != null && this.viewPager.getAdapter() != null) {
                value = this.pageCount;
            }

            if (value > 1) {
            	value = getPaddingLeft() + dotRadius*2 + (value - 1) * (circleSpacing-dotStrokeWidth*3) - dotRadius/2;
            } else {
            	value = getPaddingLeft() + circleSpacing-dotStrokeWidth*3;
            }

            if (width == MeasureSpec.AT_MOST) {
                pixelWidth = Math.min(value, pixelWidth);
            } else {
                pixelWidth = value;
            }
        }

        int height = MeasureSpec.getMode(heightMeasureSpec);
        int pixelHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (height != MeasureSpec.EXACTLY) {

            // The height is 5 px plus padding, whatever the dot size.
            int value = getPaddingTop() + 5 + getPaddingBottom();
            if (height == MeasureSpec.AT_MOST) {
                pixelHeight = Math.min(value, pixelHeight);
            } else {
                pixelHeight = value;
            }
        }

        setMeasuredDimension(pixelWidth, pixelHeight);
    }

    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // getWidth is 0 if the pager has not been laid out yet; onPageScrolled reads it again.
        this.pageWidth = this.viewPager.getWidth();
        this.invalidate();
    }

    public final void onPageScrolled(int position) {
        // Adding pageCount×80 whole cycles before the modulo keeps the result non-negative.
        // Example: width 1000, 3 pages, position 2500 gives (240000+2500) % 3000 = 2500, while
        // position 3200 gives 200, wrapping back to the start.
        this.scrollOffset = (this.pageCount*80 * this.viewPager.getWidth() + position) % (this.viewPager.getWidth()*this.pageCount);
        this.pageWidth = this.viewPager.getWidth();
        this.invalidate();
    }

}
