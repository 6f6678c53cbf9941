/*
 * Hosts a pager of banner items with a page indicator and pages through them automatically while
 * the view is attached, visible and not being dragged. The pager's page events come back here and
 * go on to the indicator and to an optional extra listener; a drag pauses playback and any other
 * scroll state resumes it. updateScheduling is the one place that posts or removes the scroll
 * message on the AutoScrollHandler. Between attach and detach, screen-off and user-present
 * broadcasts reach ScreenStateReceiver. The height follows the width through aspectRatio unless
 * the parent fixes it.
 */
package com.valnorix.meimiao.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.R;

import java.util.List;

public class BannerAdView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    CustomViewPager viewPager;

    private PageChangeListener indicator;

    private ViewPager.OnPageChangeListener pageListener;

    private BannerClickListener clickListener;

    /**
     * Holds the raw height MeasureSpec from the last measure pass, with mode and size packed
     * together, not a pixel height.
     */
    private int measuredHeight;
    List<BaseItemView> items;
    /**
     * Delay in milliseconds before the scroll message that is posted when playback starts.
     */
    int intervalMs = 5000;
    /**
     * Height as a fraction of width; 0.4 turns a 1000 px wide banner into 400 px.
     */
    float aspectRatio = 0.4f;
    private boolean autoPlay = true;

    boolean playing = false;
    private boolean resumed = false;
    private boolean visible = false;
    /**
     * Third playback condition next to visible and resumed; updateScheduling plays only when all
     * three are true.
     */
    boolean enabled = true;
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout preview stops here without inflating or wiring the pager, so the fields stay
        // null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, this, true);
        viewPager = (CustomViewPager) findViewById(R.id.vpHeader);
        indicator = (PageChangeListener) findViewById(R.id.pager_indicator);
        viewPager.setOnPageChangeListener(this);
    }

    public final void setParentIntercept(ViewParent parent) {
        viewPager.setParent(parent);
    }

    public final void setItems(List<BaseItemView> items) {

        this.items = items;
        if (hasAdapter()) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // A null list counts as zero items, which skips the indicator update and the update
        // message.
        int num = (this.items == null ? 0 : items.size());
        if (num > 0) {
            indicator.onPageSizeChanged(viewPager.getCurrentItem(), num);
            // arg1 carries 1000 per item, so three items give 3000.
            Message message = handler.obtainMessage(updateMessage, 1000 * num, 0);
            handler.sendMessage(message);
        }
    }

    public final void next() {
        if (hasAdapter()) {
            // Wraps from the last page to the first: with 4 pages and page 3 current, next is
            // (3+1)%4 = 0. The adapter needs at least one page, since its count is the divisor.
            int next = (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount();
            viewPager.setCurrentItem(next);
        }
    }

    private boolean hasAdapter() {
        return viewPager.getAdapter() != null;
    }

    private void resume() {
        resumed = true;
        updateScheduling();
    }

    private static final int scrollMessage = 1;
    private static final int updateMessage = 2;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new AutoScrollHandler(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Passing the handler as scheduler delivers the broadcasts on the handler's thread. The
        // receiver is unregistered in onDetachedFromWindow, so each attach pairs with one detach.
        getContext().registerReceiver(screenReceiver, filter, null, handler);
        if (autoPlay) {
            resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing visible before updateScheduling stops playback and removes any pending scroll
        // message once the view is detached.
        visible = false;
        getContext().unregisterReceiver(screenReceiver);
        updateScheduling();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        updateScheduling();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = heightMeasureSpec;
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Derive the height from the width unless the height is fixed by the parent
        if (w != 0) {
            int heightMode = MeasureSpec.getMode(measuredHeight);
            int measuredHeight = MeasureSpec.getSize(this.measuredHeight);
            if (heightMode != MeasureSpec.EXACTLY) {
                // Example: width 1000 and ratio 0.4 give 400. Under AT_MOST with a limit of 300
                // the height becomes 300; with UNSPECIFIED it stays 400. Layout params change only
                // when the result differs from the current height, so a matching height triggers
                // no new layout.
                float rawHeight = getWidth() * aspectRatio;
                int imgHeight = (int) Math.ceil(heightMode == MeasureSpec.AT_MOST ?
                        Math.min(rawHeight, measuredHeight) : rawHeight);
                if (imgHeight != h) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = imgHeight;
                    setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = viewPager.getCurrentItem();
        // Taking the pager index modulo the list size maps it onto the list; items must be set and
        // non-empty when a click arrives.
        int pos = index % items.size();
        BaseItemView itemView = items.get(pos);
        itemView.refresh();
        if (clickListener != null) {
            BannerClickListener listener = clickListener;
        }
    }

    final void updateScheduling() {
        boolean shouldPlay = visible && resumed && enabled;
        // Acting only when the wanted state changes keeps repeated calls from posting a second
        // scroll message while one is already pending.
        if (shouldPlay != playing) {
            if (shouldPlay) {
                Message message = handler.obtainMessage(scrollMessage);
                handler.sendMessageDelayed(message, intervalMs);
            } else {
                handler.removeMessages(scrollMessage);
            }
            playing = shouldPlay;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
        switch (state) {
            // A finger drag clears resumed, so auto play stops while the user moves the pages.
            // Idle and settling call resume, which restarts playback if the view is still visible
            // and enabled.
            case ViewPager.SCROLL_STATE_DRAGGING:
                resumed = false;
                updateScheduling();
                break;

            case ViewPager.SCROLL_STATE_IDLE:
            case ViewPager.SCROLL_STATE_SETTLING:
            default:
                resume();
        }
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
        indicator.onPageScrolled(index, arg1, arg2);
        if (pageListener != null) {
            pageListener.onPageScrolled(index, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int pos) {
        indicator.onPageSelected(pos);
        if (pageListener != null) {
            pageListener.onPageSelected(pos);
        }

    }

}
