/*
 * A horizontal strip of tabs, each a text label over an underline with an optional count badge.
 * The constructor loads default colours and text sizes from resources and fixes the strip height;
 * the chainable setters then adjust widths and styles, which are read only when setTabs builds the
 * tab views or setSelectedIndex restyles them. setTabs must run first, since setSelectedIndex and
 * setCount work on the children it creates, and each tab carries its position as a tag that
 * setSelectedIndex reads back.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.imagezoom.IndexCallback;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class MyIndicatorView extends LinearLayout {
    private int selectedLineColor;
    private int selectedTextColor;
    private int unselectedLineColor;
    private int unselectedTextColor;
    private int unselectedTextSize;
    private int selectedTextSize;
    private int tabWidth;
    private TabWidthMode tabWidthMode;
    private int selectedIndex;

    private Context context;

    public MyIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selectedLineColor = this.context.getResources().getColor(R.color.header_background);
        selectedTextColor = this.context.getResources().getColor(R.color.header_background);
        unselectedLineColor = this.context.getResources().getColor(R.color.divider);
        unselectedTextColor = this.context.getResources().getColor(R.color.CommonTextColor);
        // The dimensions come back in pixels and are converted to sp because
        // TextView.setTextSize(float) takes sp.
        unselectedTextSize = DensityUtils.pxToSp(this.context.getResources().getDimension(R.dimen.bigger_text_size));
        selectedTextSize = DensityUtils.pxToSp(this.context.getResources().getDimension(R.dimen.explore_tab_text_size_selected));
        tabWidthMode = TabWidthMode.AVERAGE;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Forty density-independent pixels, converted to pixels, with the width matching the
        // parent.
        setIndicatorHeight(40);
    }

    public final MyIndicatorView setSelectedLineColor(int color) {
        this.selectedLineColor = color;
        return this;
    }

    public final MyIndicatorView setDefaultTextSize() {
        // 16 is in sp, the unit setSelectedIndex passes to setTextSize.
        this.unselectedTextSize = 16;
        return this;
    }

    public final MyIndicatorView setSelectedTextSize(int sizeInSp) {
        this.selectedTextSize = sizeInSp;
        return this;
    }

    public final MyIndicatorView setTabWidth(int width) {
        // Stored in pixels; a value of 0 or less lets setTabs compute the width instead.
        this.tabWidth = DensityUtils.dpToPx(width);
        return this;
    }

    public final MyIndicatorView setTabWidthMode(TabWidthMode tabWidthMode) {
        this.tabWidthMode = tabWidthMode;
        return this;
    }

    public final MyIndicatorView setIndicatorHeight(int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(height));
        setLayoutParams(layoutParams);
        return this;
    }

    public final void setTabs(String[] tabs) {
        // A null or empty array leaves the existing tabs in place.
        if (tabs == null || tabs.length == 0) return;
        this.removeAllViews();

        // Once computed, tabWidth stays set, so a later call with a different tab count keeps the
        // first width: a width of 1080 over 3 tabs gives 360, which is reused when 4 tabs follow.
        if (tabWidth <= 0) {
            tabWidth = ScreenInfo.getInstance().getWidth() / tabs.length;
        }

        // In AVERAGE mode each label takes an equal share of the screen width whatever tabWidth
        // is; otherwise labels use tabWidth too. The underline always uses tabWidth.
        int averageTabWidth = (TabWidthMode.AVERAGE == tabWidthMode) ? ScreenInfo.getInstance().getWidth() / tabs.length : tabWidth;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabs.length; i++) {

            View tabView = layoutInflater.inflate(R.layout.tab_item_view, null);
            TypefaceUtils.applyTypeface(tabView);
            // setSelectedIndex parses this tag to match tabs, so it must stay the tab's position.
            tabView.setTag(i);

            TextView textView = (TextView) tabView.findViewById(R.id.tab_item_text);
            textView.setText(tabs[i]);
            RelativeLayout.LayoutParams textViewLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            textViewLayoutParams.width = averageTabWidth;
            textView.setLayoutParams(textViewLayoutParams);

            View view = tabView.findViewById(R.id.tab_item_line);
            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            viewLayoutParams.width = tabWidth;
            view.setLayoutParams(viewLayoutParams);

            tabView.setOnClickListener(new IndicatorClickListener(this, tabView));
            this.addView(tabView);
        }
        this.requestLayout();
    }

    public final void setSelectedIndex(int index) {
        // An index at or beyond the tab count falls back to 0; a negative index matches no tab,
        // leaving every tab unselected.
        selectedIndex = index >= getChildCount() ? 0 : index;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = this.getChildAt(i);
            // The tag was set as an Integer in setTabs; going through toString lets parseInt read
            // it back.
            int position = Integer.parseInt(childAt.getTag().toString());
            if (position == selectedIndex) {
                ((TextView) childAt.findViewById(R.id.tab_item_text)).setTextColor(selectedTextColor);
                ((TextView) childAt.findViewById(R.id.tab_item_text)).setTextSize(selectedTextSize);
                childAt.findViewById(R.id.tab_item_line).setBackgroundColor(selectedLineColor);
            } else {
                ((TextView) childAt.findViewById(R.id.tab_item_text)).setTextColor(unselectedTextColor);
                ((TextView) childAt.findViewById(R.id.tab_item_text)).setTextSize(unselectedTextSize);
                childAt.findViewById(R.id.tab_item_line).setBackgroundColor(unselectedLineColor);
            }
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * The badge of a tab: the count shown at its corner, none when empty or 0.
     */
    public final void setCount(int index, String count) {
        // Indexes outside the current tabs are ignored.
        if (index >= 0 && index < getChildCount()) {
            TextView countView = (TextView) getChildAt(index).findViewById(R.id.tab_item_count);
            countView.setText(count);
            countView.setVisibility(TextUtils.isEmpty(count) || "0".equals(count) ? View.GONE : View.VISIBLE);
        }
    }

    IndexCallback listener;

    public final void setOnTabClickListener(IndexCallback listener) {
        this.listener = listener;
    }

}
