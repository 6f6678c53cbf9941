/*
 * Implements pull-to-refresh: a header view sits above one content child, and the group scrolls
 * itself down by the header's height so the header starts hidden. onInterceptTouchEvent takes over
 * a downward drag only when the content is at its top and the drag is steep enough. onTouchEvent
 * then feeds the gesture to a GestureDetector, whose onScroll moves the group and switches
 * refreshState between 0 and 1 as the scroll crosses the arrow image's top. On release,
 * resetScroll either settles at the arrow, sets state 2 and calls the listener, or rebounds to
 * hide the header; finishRefresh ends state 2 the same way. Scroller animations advance in
 * computeScroll.
 */
package com.valnorix.meidian.views;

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
import com.valnorix.meimiao.utils.ViewHelper;

public class RefreshView extends ViewGroup implements GestureDetector.OnGestureListener {
	private View headerView;// 头部
	private View contentView;// 内容
	private Scroller scroller;// 触屏滚动
	private TextView hintText;// 头部显示文字
	private ImageView arrowImage;// 头部显示图片
	private int scrollDuration = 1000;// 刷新滚动时长基准
	private int reboundDuration = 500;// 回弹时间
	/**
	 * Raw pixels, not scaled by density; a move must go more than this far downward before
	 * onInterceptTouchEvent considers a pull.
	 */
	private int touchSlop = 5;// 触发移动的阀值
	private boolean firstLayout = true;
	private GestureDetector gestureDetector;// 手势检测
	private Context context;
	private View scrollableChild;
	private RefreshListener refreshListener;// 刷新回调监听
	private float downX;
	private float downY;
	/**
	 * Minimum |dy| / |dx| a drag needs for this view to take it over; set from Sensitivity.HIGH in
	 * initView.
	 */
	private float ratioThreshold;// 拦截处理事件的判断
	/**
	 * Changes only in onScroll (between 0 and 1), in resetScroll (1 to 2) and in finishRefresh (to
	 * 0).
	 */
	private int refreshState = 0;// 0无刷新事件，1正在下拉，2正在刷新
	/**
	 * Lets onScroll set the pull prompt once per pull; it is cleared when the header rebounds.
	 */
	private boolean hintShown;// 提示文字

	public RefreshView(Context context) {
		super(context);
		initView(context);
		this.context = context;
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		this.context = context;
	}

	public final void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private void initView(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException; the header is
		// inflated without a parent and added as the first child.
		headerView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.progress_head, null);
		ViewHelper.measureView(headerView);
		addView(headerView);
		// At this point the header is the only child, so these lookups resolve inside the header
		// layout.
		arrowImage = (ImageView) findViewById(R.id.pro_logo);
		hintText = (TextView) findViewById(R.id.pro_hint);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(this);
		ratioThreshold = Sensitivity.HIGH.ratio;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Every added child passes through here, the header included, so contentView ends up as
		// the last child added; children declared in XML arrive after initView and replace the
		// header here.
		contentView = child;
		super.addView(child, index, params);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		headerView.layout(
				0,
				0,
				headerView.getMeasuredWidth(),
				headerView.getMeasuredHeight()
						+ (0));
		// Content is placed right below the header, so at a scroll offset equal to the header
		// height it fills the visible area exactly.
		contentView.layout(
				0,
				headerView.getMeasuredHeight(),
				contentView.getMeasuredWidth(),
				headerView.getMeasuredHeight()
						+ contentView.getMeasuredHeight()
						);
		// Only the first layout hides the header; later layouts leave the scroll offset alone, so
		// a pull or refresh in progress is not snapped back.
		if (firstLayout) {
			scrollTo(0, headerView.getHeight());// 初次布局时隐藏头部
			firstLayout = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		headerView.measure(widthMeasureSpec, heightMeasureSpec);
		contentView.measure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	/**
	 * 松开刷新
	 */
	private void resetScroll() {
		int preY = getScrollY();
		// Already at rest with the header hidden, so there is nothing to animate.
		if (preY == headerView.getHeight()) {
			return;
		}
		// In state 2 neither branch runs, so releasing during a refresh leaves the header where it
		// is.
		if (refreshState == 1) {
			refreshState = 2;
			// A refresh settles with the scroll offset at the arrow's top; e.g. header 200, arrow
			// top 60, released at 20: delY is 40 and travelTime is 1000*40/200 = 200 ms.
			int delY = arrowImage.getTop() - preY;// 滚动达终点的距离
			// 滚动时长按滚动距离与头部高度的比例缩放scrollDuration
			int travelTime = (int) ((float) scrollDuration * Math.abs(delY) / headerView
					.getHeight());
			// 通知scroller开始滚动
			scroller.startScroll(0, preY, 0, delY, travelTime);
			// Starts the redraw cycle that makes computeScroll step the animation.
			invalidate();
			if (refreshListener != null) {
				refreshListener.onRefresh();// 回调，请求数据
			}
			hintText.setText(R.string.pro_loading);// 设置文字提示
		} else if (refreshState == 0) {// 滚动回弹
			// The rebound target is the header height, which hides it again; e.g. a header of 200
			// released at 80 scrolls 120 px in 500 ms.
			int delY = headerView.getHeight() - preY;// 滚动达终点的距离
			scroller.startScroll(0, preY, 0, delY, reboundDuration);// 采用回弹时间reboundDuration
			invalidate();// 调用重新绘制页面
			hintShown = false;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * 正常数据刷新结束，滚动回弹
	 */
	public final void finishRefresh() {
		// Dropping to 0 first makes resetScroll take the rebound branch rather than start another
		// refresh.
		refreshState = 0;// 更改刷新状态为无
		resetScroll();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {// scroller.computeScrollOffset返回true表示还没有滚动完，false表示已经完成整个滚动过程
			scrollTo(0, scroller.getCurrY());
			// Each frame invalidates again until the scroller reports it is done.
			invalidate();
		}
	}

	/**
	 * 是否拦截触屏事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 正在刷新时，不拦截
		if (refreshState == 2) {
			return false;
		}
		float y = ev.getY();
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downX = x;
			break;
		case MotionEvent.ACTION_MOVE:// 拦截移动事件
			// Positive only for downward movement since the DOWN recorded above.
			float yDiff = (y - downY);
			if (yDiff > touchSlop) {// 有效触发下拉
				View target = scrollableChild != null ? scrollableChild
						: contentView;
				boolean canScrollUp;
				// For a ListView, being at the top means position 0 is shown and its first child's
				// top sits at the padding edge; an empty list counts as not at the top.
				if (target instanceof ListView) {
					ListView t = (ListView) target;
					if (t.getFirstVisiblePosition() == 0
							&& t.getChildCount() != 0) {
						final View firstVisibleChild = t.getChildAt(0);
						Rect rect = new Rect();
						firstVisibleChild.getHitRect(rect);
						canScrollUp = rect.top == t.getPaddingTop();
					} else {
						canScrollUp = false;
					}
				} else {
					// Other views are at the top when their own scroll offset is 0.
					canScrollUp = target.getScrollY() == 0;
				}
				if (!canScrollUp) {
					return super.onInterceptTouchEvent(ev);
				}
				/*
				 * 根据Y轴与X轴滑动距离的比例决定是否拦截，比例大于ratioThreshold时拦截。
				 */
				float deltaX = Math.abs(x - downX);
				float deltaY = Math.abs(y - downY);
				// deltaY is above touchSlop here, so a purely vertical drag with deltaX 0 gives
				// Infinity and always passes; e.g. dx 10 and dy 30 give 3.
				float ratio = deltaY / deltaX;
				Logger.debug("deltaX:" + deltaX + "deltaY:" + deltaY + "ratio:"
						+ ratio);
				if (ratio > ratioThreshold) {
					// Rewritten as DOWN so the GestureDetector starts a fresh gesture here and
					// onScroll distances are measured from this point.
					ev.setAction(MotionEvent.ACTION_DOWN);// 交给gesturedetector重新处理
					onTouchEvent(ev);// 把事件转交给自己处理
					getParent().requestDisallowInterceptTouchEvent(true);// 禁止父类拦截
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);// 否则，有可能被子view拦截
	}

	/**
	 * 处理触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Release or cancel ends the pull: state 1 starts a refresh and state 0 rebounds.
		if (event.getAction() == MotionEvent.ACTION_UP|| event.getAction() == MotionEvent.ACTION_CANCEL) {// 抬起手指
			resetScroll();// 回弹
			return true;
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * 按下触屏动作
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true keeps the GestureDetector sending later moves to onScroll.
		return true;
	}

	/**
	 * 长按触屏
	 */
	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * 滚屏
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2 /* 滑动结束的位置 */,
			float distanceX, float distanceY/* y轴滑动的距离 */) {
		// Damping grows as the header opens: factor = scrollY / headerHeight * 0.7; e.g. a header
		// of 200 at scrollY 100 gives 0.35, so a 20 px finger move scrolls 7 px.
		float factor = (float) (getScrollY() / (float) headerView.getHeight() * 0.7);
		distanceY *= factor;
		// Clamps the scroll so the offset never exceeds the header height, the hidden rest
		// position.
		int gap = (int) (getScrollY() + distanceY >= headerView.getHeight() ? headerView
				.getHeight() - getScrollY() : distanceY);
		scrollBy(0, gap);

		// 下滑刷新箭头
		int top = arrowImage.getTop();
		// Crossing the arrow's top switches between armed (1) and idle (0) and swaps the hint
		// text; a smaller scrollY means the header is pulled further into view.
		if ((getScrollY() > top) && (refreshState == 1)) {// 调整下拉时箭头方向
			refreshState = 0;
			hintText.setText(R.string.pro_refresh);
		} else if ((getScrollY() < top) && (refreshState == 0)) {
			refreshState = 1;
			hintText.setText(R.string.pro_hint);
		} else if (!hintShown) {
			hintText.setText(R.string.pro_refresh);
			hintShown = true;
		}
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Flings are consumed without moving anything.
		return true;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int chidIndex) {
		return super.getChildDrawingOrder(childCount, chidIndex);
	}

}
