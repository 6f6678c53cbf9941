/*
 * Lets a grid's items be dragged after a long press. dispatchTouchEvent records the pressed item,
 * snapshots it as a bitmap and posts a delayed long-press task, cancelling that task when
 * canDrag() is true, the finger leaves the item, or the touch ends. Once dragging is set and
 * dragImage exists, onTouchEvent moves a translucent overlay window with the finger, swaps which
 * cell is hidden as the finger crosses items, and removes the overlay on release.
 */
package com.valnorix.meimiao.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public abstract class DragGridView extends GridView {
	private PhotoPickCallback listener;

	// 长按响应时间
	private long longPressTime = 1000;
	// 是否是在拖动状态
	boolean dragging = false;
	// 当前拖动的view
	View dragView = null;
	// 触屏位置距离dragView位置的距离
	int pointOffsetY, pointOffsetX;
	// 窗口管理类
	WindowManager windowManager;
	// 窗口布局参数
	WindowManager.LayoutParams windowParams;
	// 拖动时显示的图片
	ImageView dragImage;
	// 里面包含刚刚触屏的item的位图
	Bitmap dragBitmap;
	// 当前拖动的item index
	int dragPosition;

	// 手指的坐标位置
	int moveX, moveY;
	// 触屏时的坐标位置
	int downX, downY;
	// 开始移动时距离屏幕上下左右的距离
	int rawOffsetY, rawOffsetX;
	/**
	 * Measured once in the constructor and taken off the raw screen y whenever the overlay is
	 * placed.
	 */
	int statusBarHeight;
	// 拖动view顶部,底部的界限值
	int topBoundary;
	int bottomBoundary;

	// 跟手指状态的handler
	Handler handler = new Handler();
	// 拖动过程中执行的runnable
	Runnable scrollRunnable;
	// 用来处理长按事件的runnable
	private Runnable longPressRunnable;

	Vibrator vibrator;

	// 创建跟随手指的半透明拖动图片并加入窗口
	static void createDragImage(DragGridView view, Bitmap bitmap, int x, int y) {
		// Places the overlay where the item already sits on screen: finger x minus the finger's
		// offset inside the item plus the grid's screen offset. With item left 100, touch at 130
		// and raw x 230, pointOffsetX is 30 and rawOffsetX 100, so the window x is 200, the item's
		// left edge on screen.
		view.windowParams = new WindowManager.LayoutParams();
		view.windowParams.format = PixelFormat.TRANSLUCENT;
		view.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		view.windowParams.x = x - view.pointOffsetX + view.rawOffsetX;
		view.windowParams.y = y - view.pointOffsetY + view.rawOffsetY - view.statusBarHeight;
		view.windowParams.alpha = 0.55F;
		view.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		view.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The overlay takes neither focus nor touches, so events keep reaching the grid beneath
		// it.
		view.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		view.dragImage = new ImageView(view.getContext());
		view.dragImage.setImageBitmap(bitmap);
		view.windowManager.addView(view.dragImage, view.windowParams);
	}

	// 进入拖动状态
	static boolean beginDrag(DragGridView view) {
		// Only sets the flag; onTouchEvent also needs a non-null dragImage before it treats events
		// as a drag.
		view.dragging = true;
		return true;
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		longPressRunnable = new LongPressDragRunnable(this);
		this.scrollRunnable = new AutoScrollRunnable(this);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The context must be an Activity, because getStatusBarHeight casts it.
		this.statusBarHeight = getStatusBarHeight(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			// The long-press task is posted first and cancelled below if canDrag() holds, so its
			// delay counts from the press itself.
			handler.postDelayed(this.longPressRunnable, this.longPressTime);
			this.downX = (int) event.getX();
			this.downY = (int) event.getY();
			this.dragPosition = this.pointToPosition(this.downX, this.downY);
			// When canDrag() is true no item is captured and the press goes straight to the grid.
			if (this.canDrag()) {
				this.handler.removeCallbacks(this.longPressRunnable);
				return super.dispatchTouchEvent(event);
			}

			if (this.dragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(event);
			}

			// Child index is position minus first visible position: position 7 with first visible
			// 4 takes child 3.
			this.dragView = this.getChildAt(this.dragPosition - this.getFirstVisiblePosition());
			this.pointOffsetY = this.downY - this.dragView.getTop();
			this.pointOffsetX = this.downX - this.dragView.getLeft();
			// Raw minus local coordinate gives the grid's offset on screen, e.g. raw y 500 and
			// local y 300 give 200.
			this.rawOffsetY = (int) (event.getRawY() - this.downY);
			this.rawOffsetX = (int) (event.getRawX() - this.downX);
			int gridHeight = this.getHeight();
			// A quarter and three quarters of the height: an 800 px grid gives 200 and 600.
			this.topBoundary = gridHeight / 4;
			this.bottomBoundary = gridHeight * 3 / 4;
			// 开启绘图缓存
			dragView.setDrawingCacheEnabled(true);
			// 拿到cached bitmap
			dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
			// 销毁掉view上所有的cache
			this.dragView.destroyDrawingCache();
			break;

		case MotionEvent.ACTION_MOVE:// 移动

			// 判断是否是拖动
			int curPosition = this.dragPosition;
			// The same check as on press: true cancels the long press and hands the move to the
			// grid.
			if (this.canDrag()) {
				handler.removeCallbacks(longPressRunnable);
				return super.dispatchTouchEvent(event);
			}
			int x1 = (int) event.getX();
			int y1 = (int) event.getY();
			View targetView = dragView;
			// 按下时未命中任何item,不再等待长按
			if (targetView == null) {
				handler.removeCallbacks(longPressRunnable);
				break;
			}
			int view_left = targetView.getLeft();
			int view_top = targetView.getTop();
			// Bounds are inclusive: an item at left 100 with width 150 keeps the long press alive
			// for x from 100 to 250.
			boolean isTouchInItem = (x1 >= view_left) && (x1 <= view_left + targetView.getWidth()) && (y1 >= view_top)
					&& (y1 <= view_top + targetView.getHeight());
			// Leaving the item cancels only the pending long press; a drag already under way is
			// left to onTouchEvent.
			if (!isTouchInItem) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;

		case MotionEvent.ACTION_UP:// 放开
		case MotionEvent.ACTION_CANCEL:
			// Release or cancel removes both pending tasks so neither runs after the finger lifts.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(scrollRunnable);
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While dragging with a live overlay, true is returned for every action, so the grid's own
		// touch handling is skipped.
		if (this.dragging && this.dragImage != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:// 移动
				this.moveX = (int) event.getX();
				this.moveY = (int) event.getY();
				// 更新浮动窗口位置参数
				int x = moveX - pointOffsetX + rawOffsetX;
				int y = moveY - pointOffsetY + rawOffsetY - this.statusBarHeight;
				this.windowParams.x = x;
				this.windowParams.y = y;
				this.windowManager.updateViewLayout(this.dragImage, this.windowParams);
				// 开始修改拖动item
				this.updateDragPosition(moveX, moveY);
				// Reposted on every move, replacing any pending one; ACTION_UP in dispatchTouchEvent removes it.
				handler.removeCallbacks(scrollRunnable);
				handler.post(scrollRunnable);
				break;
			case MotionEvent.ACTION_UP:// 放开
				// The cell at the final dragPosition was hidden by updateDragPosition and is shown
				// again here.
				View dragView = this.getChildAt(dragPosition - this.getFirstVisiblePosition());
				dragView.setVisibility(View.VISIBLE);
				// 最后将对图片的操作还原
				if (this.dragImage != null) {
					this.windowManager.removeView(dragImage);
					dragImage = null;
				}
				if (this.listener != null) {
					PhotoPickCallback callback = this.listener;
				}
				// Clearing the flag returns later events to normal grid handling.
				this.dragging = false;
				break;
			default:
				break;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/* 根据拖动的坐标判断拖动的位置 */
	final void updateDragPosition(int parmX, int parmY) {
		// The position is looked up first; if canDrag() is true nothing changes.
		final int tempPosition = this.pointToPosition(parmX, parmY);
		if (this.canDrag()) {
			return;
		}

		// Only a move onto a different, valid cell counts; staying in the same cell or passing
		// over a gap leaves dragPosition unchanged.
		if (tempPosition != dragPosition) {
			if (tempPosition != AdapterView.INVALID_POSITION) {
				// 拖动的view可见,目标view消失
				this.getChildAt(tempPosition - this.getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
				this.getChildAt(this.dragPosition - this.getFirstVisiblePosition()).setVisibility(View.VISIBLE);
				if (this.listener != null) {
					PhotoPickCallback callback = this.listener;
					int fromPosition = this.dragPosition;
				}
				this.dragPosition = tempPosition;
			}
		}
	}

	/**
	 * Takes the top of the window's visible frame; if that is 0, the status_bar_height dimension
	 * is found by reflection on the platform's internal resource class, and if that lookup fails
	 * the trace is printed and 0 is returned.
	 */
	private static int getStatusBarHeight(Context context) {
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top; // 状态栏高度
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				// The field holds a resource id, which getDimensionPixelSize turns into pixels.
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return statusBarHeight;
	}

	/**
	 * Subclasses return true to turn off long-press dragging; it is checked on press, on each move
	 * and in updateDragPosition.
	 */
	abstract boolean canDrag();
}
