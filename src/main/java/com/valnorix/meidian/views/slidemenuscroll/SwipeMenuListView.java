/*
 * A ListView whose adapter is wrapped in SwipeMenuAdapter and whose touch handling drives one
 * SwipeMenuView row at a time. On DOWN it picks the row under the finger. The first MOVE past a
 * slop classifies the gesture as a vertical scroll or a horizontal swipe. During a swipe every
 * event goes to the row, while the list receives CANCEL so it neither scrolls nor clicks. Touching
 * another row closes the open one, and onMeasure lets the list take its full content height.
 */
package com.valnorix.meidian.views.slidemenuscroll;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	/**
	 * The row being swiped or left open; null when there is none, and the early exit in
	 * onTouchEvent relies on that.
	 */
	SwipeMenuView swipeMenuView;
	private int swipeSlop = 3;
	private int clickSlop = 5;
	/**
	 * 0 undecided, 1 horizontal swipe, 2 vertical scroll; reset on every DOWN.
	 */
	private int touchState;

	/**
	 * Adapter position under the last DOWN, compared with the previous one to resume an open row;
	 * set to -1 once a swiped row closes.
	 */
	private int touchPosition;
	private float downX;
	private float downY;

	private Interpolator closeInterpolator;
	private Interpolator openInterpolator;
	
	MenuClickListener menuClickListener;
	private SwipeListener swipeListener;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Slops are given in dp and stored as pixels; e.g. at density 2, 3 dp becomes 6 px and 5
		// dp becomes 10 px.
		swipeSlop = dpToPx(swipeSlop);
		clickSlop = dpToPx(clickSlop);
		touchState = 0;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/*
		 * 高度使用AT_MOST模式下的最大尺寸，使列表展开显示全部列表项。
		 */
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any adapter given is wrapped, so getAdapter returns the wrapper, not the original.
		super.setAdapter(new SwipeMenuAdapter(SwipeMenuListView.this, getContext(),
				adapter));
	}

	public final Interpolator getCloseInterpolator() {
		return closeInterpolator;
	}


	public final Interpolator getOpenInterpolator() {
		return openInterpolator;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 这个方法还延续着listview的方法接口。
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * touch interface
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		/*
		 * 没有正在操作的列表项且不是DOWN事件时，直接交给父类处理。
		 */
		if (ev.getAction() != MotionEvent.ACTION_DOWN
				&& swipeMenuView == null) {
			return super.onTouchEvent(ev);
		}
		MotionEventCompat.getActionMasked(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The previous position is kept so a DOWN on the same open row can be told apart.
			int oldPos = touchPosition;
			downX = ev.getX();
			downY = ev.getY();
			touchState = 0;
			// Off the rows this is INVALID_POSITION, in which case getChildAt below yields null
			// and no row is picked up.
			touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

			// 再次按在已展开的同一项上，继续滑动该项
			if (touchPosition == oldPos && swipeMenuView != null
					&& swipeMenuView.isOpen()) {
				touchState = 1;
				swipeMenuView.onSwipe(ev);
				return true;
			}

			View view = getChildAt(touchPosition
					- getFirstVisiblePosition());

			// 按在其他项上时，先收起已展开的项
			if (swipeMenuView != null && swipeMenuView.isOpen()) {
				swipeMenuView.closeMenu();
				swipeMenuView = null;
				return super.onTouchEvent(ev);
			}

			if (view instanceof SwipeMenuView) {
				swipeMenuView = (SwipeMenuView) view;

			}

			if (swipeMenuView != null) {
				swipeMenuView.onSwipe(ev);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			if (touchState == 1) {
				if (swipeMenuView != null) {
					// CANCEL is passed on as UP so the row settles open or closed instead of
					// aborting.
					ev.setAction(MotionEvent.ACTION_UP);
					swipeMenuView.onSwipe(ev);

					if (!swipeMenuView.isOpen()) {
						touchPosition = -1;

						swipeMenuView = null;

					}
				}

				// The list sees CANCEL, so the swipe does not end in an item click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs((ev.getY() - downY));

			float dx = Math.abs((ev.getX() - downX));

			if (touchState == 1) {

				if (swipeMenuView != null) {
					swipeMenuView.onSwipe(ev);

				}

				// Clears the pressed highlight the list showed on DOWN.
				getSelector().setState(new int[] { 0 });

				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			} else if (touchState == 0) {

				// Vertical is checked first, so it wins when both slops are passed; e.g. with 10
				// px and 6 px slops, dx 8 dy 4 is a swipe and dx 8 dy 12 is a scroll.
				if (Math.abs(dy) > clickSlop) {
					touchState = 2;
				} else if (dx > swipeSlop) {
					touchState = 1;

					if (swipeListener != null) {

					}
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	// Converts dp to px
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

}
