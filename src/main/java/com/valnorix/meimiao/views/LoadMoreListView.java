/*
 * A ListView that asks an OnLoadMoreListener for the next page when scrolling reaches its footer.
 * It registers itself as its own scroll listener and forwards every scroll callback to any
 * listener set from outside. Three flags gate loading: loading stops repeat requests until
 * resetLoading, hasMore stops them and switches the footer to the no-more text, and blocked turns
 * off the scroll trigger in favour of an upward swipe handled in onTouchEvent. A caller therefore
 * calls resetLoading after each page arrives and setHasMore(false) once the data runs out.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnScrollListener scrollListener;
    private LayoutInflater inflater;

    private RelativeLayout footerView;
    private TextView loadingTextView;
    private TextView hintText;

    private ProgressBar progressBar;
    private OnLoadMoreListener loadMoreListener;

    private boolean loading = false;
    private boolean hasMore = true;
    private int moveDistance = 0;
    private int touchDownY = -1;
    private boolean blocked = false;

    private int precisionX = 0;
    private int precisionY = 0;
    private int scrollState;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                precisionX = (int) ev.getXPrecision();
                precisionY = (int) ev.getYPrecision();
                touchDownY = (int) ev.getY();
                Logger.debug("down:" + touchDownY);
                break;
            case MotionEvent.ACTION_UP:
                // Negative when the finger moved up: down at 800 and up at 650 gives -150, which
                // passes the -100 threshold below.
                moveDistance = (int) ev.getY() - touchDownY;
                // touchDownY stays -1 until a down event has been seen. The swipe path fires only
                // while loading, hasMore and blocked are all true.
                if (touchDownY >= 0 && moveDistance < -100 && loading && hasMore && blocked) {
                    loading = true;
                    triggerLoadMore();
                }
                Logger.debug("up:" + moveDistance);
                break;
        }


        return super.onTouchEvent(ev);
    }

    public final void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Whether the first visible item is the list's first.
     */
    public static boolean isFirstItem(int firstVisibleItem) {
        return firstVisibleItem == 0;
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this list as parent only to get layout params, then added as a footer here
        // in the constructor, so it is in place before any setAdapter call.
        footerView = (RelativeLayout) inflater.inflate(R.layout.listview_footer_view, this, false);
        TypefaceUtils.applyTypeface(footerView);

        loadingTextView = (TextView) footerView.findViewById(R.id.loadingText);
        progressBar = (ProgressBar) footerView.findViewById(R.id.indicatorA);
        hintText = (TextView) footerView.findViewById(R.id.hint_text);
        this.addFooterView(footerView);
        // Goes to super because this class's setOnScrollListener only stores the outside listener;
        // without this call the onScroll below would never run.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Takes a string resource id and makes the hint row visible.
     */
    public final void setHintText(int hintText) {
        this.hintText.setText(hintText);
        this.hintText.setVisibility(View.VISIBLE);
    }

    public final void hideHintText() {
        this.hintText.setVisibility(View.GONE );
    }

    /**
     * Only changes the footer text and the flag; it does not clear loading, so resetLoading is
     * still needed after a page arrives.
     */
    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (hasMore) {
            loadingTextView.setText(R.string.loading);
            loadingTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            loadingTextView.setText(R.string.listview_no_more);
            loadingTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void resetLoading() {
        loading = false;
    }


    /**
     * ScrollListener
     */

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
    					int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        atTop = firstVisibleItem == 0;

        // With no load-more listener the footer is never touched by scrolling.
        if (loadMoreListener != null) {
            // Equal counts mean every row, footer included, fits on screen, so there is nothing
            // further to reach and the footer's loading row is hidden instead of requesting a
            // page.
            if (visibleItemCount == totalItemCount) {
                loadingTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                loadingTextView.setText("");

            } else {

                // True once the last visible position reaches the total: first 10, visible 6,
                // total 16 gives 16 >= 16. The total counts the footer, so this happens as the
                // footer comes into view.
                boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount && hasMore) ;

                // loading is set before the callback so further onScroll calls during the same
                // fling cannot request the page again.
                if (!loading && loadMore && !blocked) {
                    loadingTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loading = true;
                    triggerLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void triggerLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private boolean atTop = true;

}
