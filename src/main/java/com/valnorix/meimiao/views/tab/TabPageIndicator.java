/*
 * Keeps a strip of tab labels and a ViewPager on the same page. setViewPager must come first: it
 * takes the pager's listener slot and builds the tabs, and the other methods all read viewPager.
 * Page events from the pager update the highlighted tab and are then passed on to the listener
 * given through setOnPageChangeListener. That listener is the only way left to observe page
 * changes once this view is attached.
 */
package com.valnorix.meimiao.views.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;

/**
 * A row of tabs over a ViewPager, one per page, titled by the pager's adapter. Tapping a tab turns
 * to its page; tapping the tab of the page shown tells the reselect listener instead.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /** Told that the tab of the page shown was tapped again. */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Receives every pager event after this view has handled it, because the pager's own listener
     * slot is taken by this view.
     */
    private ViewPager.OnPageChangeListener pageListener;
    private OnTabReselectedListener reselectedListener;
    /**
     * The index last highlighted. onPageSelected compares against it to skip updates that are
     * already applied.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    public final void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Replaces any listener already set on the pager, so other observers must register through
        // setOnPageChangeListener instead.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public final void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    /** Makes the tabs again from the adapter's pages and titles. */
    public final void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        // The pager must already have an adapter; with a null adapter the call below fails.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, not dp.
            tab.setPadding(24, 16, 24, 16);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            // The tag carries the tab's page index, which onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Zero width with weight 1 splits the strip evenly among the tabs, and fillViewport
            // stretches the strip to the scroll view's width.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Applies the highlight to the new tabs for the page the pager already shows.
        setCurrentItem(viewPager.getCurrentItem());
    }

    public final void setCurrentItem(int item) {
        selectedIndex = item;
        // When the page changes, the pager calls back onPageSelected. selectedIndex already
        // matches by then, so that callback does not loop back here.
        viewPager.setCurrentItem(item);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(getResources().getColor(i == item ? R.color.red : R.color.CommonTextColor));
        }
    }

    @Override
    public void onClick(View tab) {
        int index = (Integer) tab.getTag();
        // If no reselect listener is set, a tap on the current tab falls through to
        // setCurrentItem, which only applies the same highlight again.
        if (index == viewPager.getCurrentItem() && reselectedListener != null) {
            reselectedListener.onTabReselected(index);
        } else {
            setCurrentItem(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe arrives here with a new index and updates the tabs. A change started by
        // setCurrentItem already matches selectedIndex and is skipped.
        if (position != selectedIndex) {
            setCurrentItem(position);
        }
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }
}
