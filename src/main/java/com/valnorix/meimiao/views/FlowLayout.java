/*
 * Arranges children in lines that wrap when the next child no longer fits, along a primary axis
 * that the direction attribute makes horizontal or vertical. onMeasure measures every non-GONE
 * child, groups the children into lines and writes each child's primary and secondary offsets into
 * its LayoutParams. distributeExtraSpace then shifts those offsets for centering or justifying,
 * and onLayout only turns the stored offsets into coordinates for the chosen direction. onLayout
 * therefore depends on onMeasure having run, and on each child having FlowLayout.LayoutParams,
 * which the generate and check overrides provide. Gaps come only from the two spacing attributes,
 * not from child margins.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.meimiao.R;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {

    /**
     * Values of the direction attribute.
     */
    interface Direction {
        int HORIZONTAL = 0;
        int VERTICAL_TOP = 1;
        int HORIZONTAL_REVERSE = 2;
        int VERTICAL_BOTTOM = 3;
    }

    /**
     * The space between two items in same line
     * pixels
     */
    private int horizontalSpacing;
    /**
     * The spaces between two lines(or columns)
     * pixels.
     */
    private int verticalSpacing;
    /**
     * Indicate whether a group of items need to be align with specific gravity or justified
     */
    private int gravity;
    /**
     * The direction to layout items.
     */
    private int direction;

    /**
     * Skips readAttributes, so spacing, gravity and direction all stay 0: no gaps, no alignment,
     * horizontal flow.
     */
    public FlowLayout(Context cx) {
        super(cx);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private boolean isHorizontal() {
        return direction == Direction.HORIZONTAL || direction == Direction.HORIZONTAL_REVERSE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // maxPrimary and maxSecondary are always the available width and height; the choice of
        // primary axis by direction is made in primarySpace and primaryNonExact below.
        int maxPrimary = widthMode == MeasureSpec.UNSPECIFIED ?
                Integer.MAX_VALUE :
                MeasureSpec.getSize(widthMeasureSpec);
        int maxSecondary = heightMode == MeasureSpec.UNSPECIFIED ?
                Integer.MAX_VALUE :
                MeasureSpec.getSize(heightMeasureSpec);
        maxPrimary -= getPaddingLeft() + getPaddingRight();
        maxSecondary -= getPaddingTop() + getPaddingBottom();
        boolean primaryUnspecified = widthMode != MeasureSpec.EXACTLY;
        boolean secondaryUnspecified = heightMode != MeasureSpec.EXACTLY;
        final boolean horizontal = isHorizontal();
        // The widths of horizontal flowlayout and heights of vertical flowlayout.
        final int primarySpace = horizontal ? maxPrimary : maxSecondary;
        final boolean primaryNonExact = horizontal ? primaryUnspecified : secondaryUnspecified;
        int primaryLine = 0;
        int secondaryLine = 0;
        int totalSecondary = 0;
        int maxChildPrimary = 0;
        // Each line's items paired with the line's length in the primary axis.
        ArrayList<Pair<ArrayList<LayoutParams>, Integer>> lines =
                new ArrayList<Pair<ArrayList<LayoutParams>, Integer>>();
        ArrayList<LayoutParams> vChildren = new ArrayList<LayoutParams>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int widthSpec, heightSpec;
            // Children are measured against the real width and height first; only afterwards are
            // their sizes mapped to primary and secondary for the current direction.
            widthSpec = makeChildMeasureSpec(params.width, maxPrimary, primaryUnspecified);
            heightSpec = makeChildMeasureSpec(params.height, maxSecondary, secondaryUnspecified);
            child.measure(widthSpec, heightSpec);
            int childPrimary = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int childSecondary = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
            // From here measuredWidth holds the primary size and measuredHeight the secondary
            // size, which is what onLayout expects.
            params.measuredWidth = childPrimary;
            params.measuredHeight = childSecondary;
            boolean firstChild = lines.isEmpty();
            int widthMargin = childPrimary + (firstChild ? 0 : horizontalSpacing);
            // The first child takes this branch while lines is empty, so lines begins with an
            // item-less entry of length 0 that distributeExtraSpace leaves untouched. With
            // primarySpace 300, spacing 10 and three children of 100: the first starts at 0, the
            // second fits at 110 (line length 210), and the third would reach 320, so it opens a
            // new line.
            if (firstChild || params.forceBreak || primaryLine + widthMargin > primarySpace) {
                // Every time meet start of new line, let the line contained previous
                // line(or column) stored in case of further adding.
                maxChildPrimary = Math.max(primaryLine, maxChildPrimary);
                lines.add(new Pair<ArrayList<LayoutParams>, Integer>(vChildren, primaryLine));
                vChildren = new ArrayList<LayoutParams>();
                primaryLine = childPrimary;
                totalSecondary += secondaryLine + (firstChild ? 0 : verticalSpacing);
                secondaryLine = childSecondary;
                params.offsetX = 0;
            } else {
                params.offsetX = primaryLine + horizontalSpacing;
                primaryLine += widthMargin;
                secondaryLine = Math.max(secondaryLine, childSecondary);
            }
            // Each child records the start of its line, so children of different thickness in one
            // line share the line's start edge.
            params.offsetY = totalSecondary;
            vChildren.add(params);
        }
        lines.add(new Pair<ArrayList<LayoutParams>, Integer>(vChildren, primaryLine));
        maxChildPrimary = Math.max(primaryLine, maxChildPrimary);
        totalSecondary += secondaryLine;
        // Without a fixed primary size the lines are aligned against the longest line; with one,
        // they are aligned against the full available space.
        if (primaryNonExact) {
            // Allow flow layout algorithm to add extra space based on measured width
            // when it has no specified width.
            distributeExtraSpace(lines, maxChildPrimary);
        } else {
            distributeExtraSpace(lines, primarySpace);
        }
        // A non-exact axis shrinks to the content and an exact one takes the spec size; padding is
        // then added back.
        if (horizontal) {
            int flowWidth = (primaryNonExact ? maxChildPrimary : primarySpace)
                    + getPaddingLeft()
                    + getPaddingRight();
            int flowHeight = (secondaryUnspecified ? totalSecondary : maxSecondary)
                    + getPaddingTop()
                    + getPaddingBottom();
            setMeasuredDimension(flowWidth, flowHeight);
        } else {
            int flowWidth = (primaryUnspecified ? totalSecondary : maxPrimary)
                    + getPaddingLeft()
                    + getPaddingRight();
            int flowHeight = (primaryNonExact ? maxChildPrimary : primarySpace)
                    + getPaddingTop()
                    + getPaddingBottom();
            setMeasuredDimension(flowWidth, flowHeight);
        }
    }

    /**
     * An explicit size is applied exactly. WRAP_CONTENT, or any size under a non-exact FlowLayout,
     * is capped at the available space. MATCH_PARENT under an exact FlowLayout takes all of that
     * space.
     */
    private static int makeChildMeasureSpec(int childLayoutSpec, int parentSpec,
                                            boolean parentUnspecified) {
        if (childLayoutSpec >= 0) {
            return MeasureSpec.makeMeasureSpec(childLayoutSpec, MeasureSpec.EXACTLY);
        } else if (parentUnspecified || childLayoutSpec == LayoutParams.WRAP_CONTENT) {
            // parentUnspecified means flowlayout wrap_content then the measure mode of
            // parent spec must be atmost.
            return MeasureSpec.makeMeasureSpec(parentSpec, MeasureSpec.AT_MOST);
        } else {
            return MeasureSpec.makeMeasureSpec(parentSpec, MeasureSpec.EXACTLY);
        }
    }

    private void distributeExtraSpace(
            ArrayList<Pair<ArrayList<LayoutParams>, Integer>> allLines, int maxPrimary) {
        boolean justifyItems, alignItems;
        // Flags of the alignment attribute: centering and justifying along the primary axis.
        if (isHorizontal()) {
            // 0x7 includes the 0x1 bit, so a justify value also sets alignItems, and the justify
            // branch below takes precedence.
            alignItems = (gravity & 0x1) == 0x1;
            justifyItems = (gravity & 0x7) == 0x7;
        } else {
            alignItems = (gravity & 0x10) == 0x10;
            justifyItems = (gravity & 0x70) == 0x70;
        }
        if (alignItems || justifyItems) {
            for (Pair<ArrayList<LayoutParams>, Integer> line : allLines) {
                // extra is the unused primary length; it is negative when a lone child is longer
                // than the available space.
                int extra = maxPrimary - line.second;
                ArrayList<LayoutParams> items = line.first;
                if (justifyItems) {
                    int count = items.size();
                    if (count > 1) {
                        // Every gap grows by the same share and the integer remainder is left at
                        // the end. For example, extra 91 over 3 items gives interval 45, shifting
                        // items 1 and 2 by 45 and 90. A single-item line is not moved.
                        int interval = extra / (count - 1);
                        for (int i = 1; i < count; i++) {
                            LayoutParams currentParam = items.get(i);
                            currentParam.offsetX += i * interval;
                        }
                    }
                } else {
                    // Center the items of the line.
                    int interval = extra / 2;
                    for (LayoutParams param : items) {
                        param.offsetX += interval;
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // width and height are used only by the reversed directions, which mirror offsets from the
        // far content edge.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int lines = getChildCount();
        for (int i = 0; i < lines; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            LayoutParams param = (LayoutParams) view.getLayoutParams();
            int vl;
            int vt;
            int vr;
            int vb;
            // Unknown direction values fall through default to HORIZONTAL. VERTICAL_TOP swaps the
            // axes so the secondary offset becomes x. HORIZONTAL_REVERSE mirrors x, e.g. content
            // width 300, offset 0 and size 100 give left 200. VERTICAL_BOTTOM mirrors y the same
            // way.
            switch(direction) {
                default:
                case Direction.HORIZONTAL:
                    vl = param.offsetX;
                    vt = param.offsetY;
                    vr = param.offsetX + param.measuredWidth;
                    vb = param.offsetY + param.measuredHeight;
                    break;
                case Direction.VERTICAL_TOP:
                    vl = param.offsetY;
                    vt = param.offsetX;
                    vr = param.offsetY + param.measuredHeight;
                    vb = param.offsetX + param.measuredWidth;
                    break;
                case Direction.HORIZONTAL_REVERSE:
                    vl = width - param.offsetX - param.measuredWidth;
                    vt = param.offsetY;
                    vr = width - param.offsetX;
                    vb = param.offsetY + param.measuredHeight;
                    break;
                case Direction.VERTICAL_BOTTOM:
                    vl = param.offsetY;
                    vt = height - param.offsetX - param.measuredWidth;
                    vr = param.offsetY + param.measuredHeight;
                    vb = height - param.offsetX;
                    break;
            }
            // Offsets are relative to the content box, so padding is added on the left and top
            // only.
            view.layout(vl + getPaddingLeft(),
                    vt + getPaddingTop(),
                    vr + getPaddingLeft(),
                    vb + getPaddingTop());
        }
    }

    /**
     * addView with plain ViewGroup.LayoutParams, as the work-time grid uses, ends here; width and
     * height are kept and forceBreak is false.
     */
    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(
            android.view.ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    /**
     * Besides the usual margins, holds the per-child results of onMeasure that onLayout reads,
     * plus a flag to start a new line.
     */
    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Size of child in primary axis, not including margin.
         *
         * pixels.
         */
        int measuredWidth;
        /**
         * Size of child in secondary axis, not including margin.
         * pixels.
         */
        int measuredHeight;
        /**
         * The location of the child within flowlayout in primary axis.
         * pixels.
         */
        int offsetX;
        /**
         * The location of the child within flowlayout in secondary axis.
         * pixels.
         */
        int offsetY;
        /**
         * When true, this child always begins a new line or column even if it would fit.
         */
        public boolean forceBreak;

        public LayoutParams(Context cx, AttributeSet attrs) {
            super(cx, attrs);
            TypedArray tArray = cx.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                forceBreak = tArray.getBoolean(0, false);
            } finally {
                tArray.recycle();
            }
        }

        public LayoutParams() {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams params) {
            super(params);
        }
    }

    /**
     * Attribute indices follow the FlowLayout styleable order; each missing attribute defaults to
     * 0.
     */
    private void readAttributes(Context cx, AttributeSet attrs) {
        TypedArray tArray = cx.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing = tArray.getDimensionPixelSize(1, 0);
            verticalSpacing = tArray.getDimensionPixelSize(2, 0);
            gravity = tArray.getInt(0, 0);
            direction = tArray.getInt(3, 0);
        } finally {
            tArray.recycle();
        }
    }

    /**
     * Sets horizontal flow, which the next onMeasure and onLayout apply.
     */
    public final void resetDirection() {
        direction = Direction.HORIZONTAL;
    }
}
