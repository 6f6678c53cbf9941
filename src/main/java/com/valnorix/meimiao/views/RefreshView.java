/*
 * A pull-to-refresh container that stacks a header above one content view and starts scrolled down
 * by the header's height so the header is hidden. onInterceptTouchEvent takes over a steep
 * downward drag when the content is at its top; the GestureDetector's onScroll then moves the view
 * with growing resistance and switches between pull and release states by comparing the offset
 * with the arrow's top. On release, settle either animates to the refreshing position and notifies
 * listeners or slides the header away, and finishRefresh ends a refresh.
 */
package com.valnorix.meimiao.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class RefreshView extends ViewGroup implements GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;

    private int scrollDurationFactor = 1000;
    private int resetScrollDuration = 500;

    private View headerView;
    private View contentView;
    private View scrollTarget;
    private OnRefreshListener refreshListener;
    private ProgressUpdateListener progressListener;
    private Scroller scroller;
    private ImageView arrowImage;
    private TextView statusText;

    private int touchSlop = 5;
    private float lastTouchX;
    private float lastTouchY;

    private boolean needsInitialScroll = true;
    private boolean hintShown;

    private float directionRatio;

    private static final int NORMAL = 0;
    private static final int RELEASE = 1;
    private static final int REFRESHING = 2;

    private int refreshState = NORMAL;

    private Context context;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity. The header goes through the overridden addView, so it
        // is the first child, and any child added afterwards becomes contentView.
        headerView = ((Activity) context).getLayoutInflater().inflate(R.layout.refresh_view_header, null);
        TypefaceUtils.applyTypeface(headerView);
        addView(headerView);

        arrowImage = (ImageView) findViewById(R.id.refresh_view_image);
        statusText = (TextView) findViewById(R.id.refresh_view_text);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(this);

        directionRatio = OpacityLevel.HIGH.getAlpha();
        this.context = context;
    }

    public final void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Told together with the refresh listener when a refresh starts.
     */
    public final void setProgressUpdateListener(ProgressUpdateListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Each added child replaces contentView, so it ends up as the last child added; the header
        // only holds it until the content arrives.
        this.contentView = child;
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        // The content sits directly below the header, so scrolling by the header height brings the
        // content to the top of this view.
        contentView.layout(0, headerView.getMeasuredHeight(), contentView.getMeasuredWidth(), contentView.getMeasuredHeight() + headerView.getMeasuredHeight());

        if (needsInitialScroll) {
            scrollTo(0, headerView.getHeight());
            needsInitialScroll = false;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        headerView.measure(widthMeasureSpec, heightMeasureSpec);
        // The content is measured at exactly this view's height so that, with the header scrolled
        // away, it fills the view.
        contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    private void settle() {
        int currentY = getScrollY();

        if (currentY == headerView.getHeight()) {
            return;
        }

        if (refreshState == RELEASE) {
            refreshState = REFRESHING;
            // Scrolls to the arrow's top, leaving the header visible from the arrow down. Duration
            // scales with distance: a 200 px header, offset 40 and arrow top 120 give dy 80 and
            // 1000*80/200 = 400 ms.
            int dy = arrowImage.getTop() - currentY;
            int duration = (int) ((float) (scrollDurationFactor * Math.abs(dy)) / headerView.getHeight());
            scroller.startScroll(0, currentY, 0, dy, duration);
            invalidate();

            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            if (progressListener != null) {
                progressListener.onUpdate();
            }

            statusText.setText(R.string.loading);

        } else if (refreshState == NORMAL) {
            // Slides the header back out of view over a fixed 500 ms; REFRESHING matches neither
            // branch, so nothing moves then.
            int dy = headerView.getHeight() - currentY;
            scroller.startScroll(0, currentY, 0, dy, resetScrollDuration);
            invalidate();
            hintShown = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Setting NORMAL first makes settle take the hide branch.
     */
    public final void finishRefresh() {
        refreshState = NORMAL;
        settle();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and invalidates again until the
        // animation is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshState == REFRESHING) {
            return false;
        }

        float y = ev.getY();
        float x = ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY changes only on a down event, so this measures from where the touch
                // began and needs more than 5 px of downward travel.
                if (y > lastTouchY + touchSlop) {

                    View view = scrollTarget != null ? scrollTarget : contentView;
                    boolean atTop;

                    if (view instanceof ListView) {
                        ListView listView = (ListView) view;

                        // A list is at its top only when position 0 is visible with its top at the
                        // padding; an empty list counts as not at its top.
                        if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() != 0) {
                            View child = listView.getChildAt(0);
                            Rect rect = new Rect();
                            child.getHitRect(rect);
                            atTop = rect.top == listView.getPaddingTop();
                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = view.getScrollY() == 0;
                    }

                    if (atTop) {
                        float deltaX = Math.abs(x - lastTouchX);
                        float deltaY = Math.abs(y - lastTouchY);
                        // With deltaX 0 the float division gives infinity, so a straight vertical
                        // drag always passes.
                        boolean drop = deltaY / deltaX > directionRatio;
                        Logger.log("deltaX:" + deltaX + "deltaY:" + deltaY + "ratio:" + (deltaY / deltaX));
                        if (drop) {
                            // Feeding the move to onTouchEvent as a down starts a fresh gesture
                            // here, and returning true takes the rest of the drag from the child.
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            this.onTouchEvent(ev);
                            ((ViewGroup) this.getParent()).requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public final void setDirectionRatio(OpacityLevel opacityLevel) {
        directionRatio = opacityLevel.getAlpha();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up and cancel bypass the detector and go to settle, so each finished drag ends in
            // one of settle's outcomes.
            settle();
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is what lets the detector go on to report onScroll.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {

        double dragRatio = 0.7;
        // distanceY is previous y minus current y, so a downward pull is negative. With a 200 px
        // header, m is 0.7 at offset 200 and 0.35 at 100, so a -10 move scrolls -7 then -3 after
        // truncation; at offset 0 it stops.
        float m = (float) ((float) getScrollY() / headerView.getHeight() * dragRatio);
        float dy = distanceY * m;

        // Caps upward movement at the hidden-header offset so a drag never scrolls into the
        // content.
        int tmp = (int) (getScrollY() + dy >= headerView.getHeight() ? headerView.getHeight() - getScrollY() : dy);
        scrollBy(0, tmp);

        int arrowImageTop = arrowImage.getTop();
        // An offset below the arrow's top means the arrow's top edge has come into view, so
        // releasing would refresh.
        if (getScrollY() > arrowImageTop && refreshState == RELEASE) {
            refreshState = NORMAL;
            statusText.setText(R.string.pull_refresh);
        } else if (getScrollY() < arrowImageTop && refreshState == NORMAL) {
            refreshState = RELEASE;
            statusText.setText(R.string.refresh);
        } else if (!hintShown) {
            statusText.setText(R.string.pull_refresh);
            hintShown = true;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return super.getChildDrawingOrder(childCount, i);
    }

}
