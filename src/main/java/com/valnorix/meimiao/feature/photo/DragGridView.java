/*
 * A GridView that lets the user long-press a cell and drag a translucent bitmap copy of it around
 * the screen, while the grid hides the cell under the finger and shows the cell it left.
 * dispatchTouchEvent sees every event first: on press it records the touch point and offsets,
 * snapshots the pressed item and schedules the long-press task; sliding off the item or lifting
 * cancels that task. onTouchEvent takes over only while isDragging is true and the mirror view
 * exists, moving the overlay window, calling moveDragItem and posting the auto-scroll task on each
 * move. Subclasses turn dragging off through isDragDisabled.
 */
package com.valnorix.meimiao.feature.photo;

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
	/**
	 * Milliseconds between the press and the long-press task; the task only runs if nothing
	 * removes it from the handler first.
	 */
	private long longPressDelay = 1000L;
	/**
	 * Gates onTouchEvent; it is reset to false when a drag ends with up or cancel.
	 */
	boolean isDragging = false;
	// 按下点的X坐标
	int downX;
	// 按下点的Y坐标
	int downY;
	// 长按的item索引
	int dragPosition;
	// 拖拽item对应的View
	View dragItemView = null;
	ImageView dragImageView;
	Bitmap dragBitmap;
	// 拖拽item在容器内的Y偏移量
	int itemOffsetY;
	// 拖拽item在容器内的X偏移量
	int itemOffsetX;
	// 拖拽item在屏幕内的Y偏移量
	int rawOffsetY;
	// 拖拽item在屏幕内的X偏移量
	int rawOffsetX;
	int moveX;
	int moveY;
	/**
	 * Set on each press to a quarter and three quarters of the grid height, for example 200 and
	 * 600 for an 800-pixel grid.
	 */
	int upScrollBorder;
	int downScrollBorder;
	WindowManager windowManager;
	WindowManager.LayoutParams dragLayoutParams;
	Vibrator vibrator;
	int statusBarHeight;
	Handler handler = new Handler();
	private Runnable longPressRunnable;
	Runnable autoScrollRunnable;

	/**
	 * When true, touches go straight to GridView, the pending long press is removed and
	 * moveDragItem swaps nothing.
	 */
	abstract boolean isDragDisabled();

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		longPressRunnable = new LongPressTask(this);
		autoScrollRunnable = new AutoScrollTask(this);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// 创建拖拽镜像并添加到窗口
	void createDragImage(Bitmap bitmap, int x, int y) {
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Puts the mirror's corner where the item's corner is on screen: press at grid x 150 on an
		// item whose left is 100 gives itemOffsetX 50, and raw x 170 gives rawOffsetX 20, so the
		// mirror x is 150 - 50 + 20 = 120.
		dragLayoutParams.x = x - itemOffsetX + rawOffsetX;
		dragLayoutParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
		dragLayoutParams.alpha = 0.55F;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Without these flags the overlay could take focus or touches, and the drag gestures would
		// stop reaching the grid.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		windowManager.addView(dragImageView, dragLayoutParams);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Posted before the checks below; a disabled grid removes it again, but a press on no
			// item leaves it scheduled.
			handler.postDelayed(longPressRunnable, longPressDelay);
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// 按下的位置
			dragPosition = pointToPosition(downX, downY);
			if (isDragDisabled()) {
				handler.removeCallbacks(longPressRunnable);
				return super.dispatchTouchEvent(ev);
			}
			if (dragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			// 得到position对应的view
			dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			// 这里得到的top是按下位置与对应view上边缘的距离
			itemOffsetY = downY - dragItemView.getTop();
			// 这里得到的left是按下位置与对应view左边缘的距离
			itemOffsetX = downX - dragItemView.getLeft();
			// The gap between screen and view coordinates, added later to turn grid coordinates
			// into overlay coordinates.
			rawOffsetY = (int) (ev.getRawY() - downY);
			rawOffsetX = (int) (ev.getRawX() - downX);
			upScrollBorder = getHeight() / 4;
			downScrollBorder = getHeight() * 3 / 4;
			dragItemView.setDrawingCacheEnabled(true);
			// Copied before destroyDrawingCache below releases the cache bitmap.
			dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
			dragItemView.destroyDrawingCache();
			break;

		case MotionEvent.ACTION_MOVE:
			if (isDragDisabled()) {
				handler.removeCallbacks(longPressRunnable);
				return super.dispatchTouchEvent(ev);
			}
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			View view = dragItemView;
			if (view == null) {
				handler.removeCallbacks(longPressRunnable);
				break;
			}
			int left = view.getLeft();
			int top = view.getTop();
			// Edges count as inside; leaving the pressed item's rectangle cancels the long press,
			// so a scroll does not turn into a drag.
			boolean contains = (x >= left && x <= left + view.getWidth()) && (y >= top && y <= top + view.getHeight());
			if (!contains) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(autoScrollRunnable);
			break;

		default:
			break;
		}
		// Every event still reaches GridView, so scrolling and clicks work when no drag is active.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				// Same offset math as createDragImage, which keeps the grab point under the
				// finger.
				dragLayoutParams.x = moveX - itemOffsetX + rawOffsetX;
				dragLayoutParams.y = moveY - itemOffsetY + rawOffsetY - statusBarHeight;
				// 更新镜像的位置
				windowManager.updateViewLayout(dragImageView, dragLayoutParams);
				moveDragItem(moveX, moveY);
				handler.post(autoScrollRunnable);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Shows the cell at the last dragPosition again before the mirror window is
				// removed.
				View item = getChildAt(dragPosition - getFirstVisiblePosition());
				item.setVisibility(View.VISIBLE);
				if (dragImageView != null) {
					windowManager.removeView(dragImageView);
					dragImageView = null;
				}
				isDragging = false;
				break;

			default:
				break;
			}
			// Consumes all events during a drag so GridView does not scroll or click underneath.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Only visibility changes here, not adapter data: dragging from position 2 onto 5 makes cell 5
	 * invisible, cell 2 visible, and dragPosition 5.
	 */
	final void moveDragItem(int x, int y) {
		// 获取目标位置
		int toPostion = pointToPosition(x, y);
		if (!isDragDisabled() && toPostion != dragPosition && toPostion != AdapterView.INVALID_POSITION) {
			// 移动时目标的View隐藏
			getChildAt(toPostion - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
			// 当前position的View显示
			getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
			// 当前位置更新
			dragPosition = toPostion;
		}
	}

	/**
	 * Uses the top of the visible display frame; when that is 0 it reads the platform's internal
	 * status bar dimension by reflection, and if that fails it returns 0.
	 */
	private static int getStatusBarHeight(Context context) {
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;
		if (top == 0) {
			try {
				Class<?> clz = Class.forName("com.android.internal.R$dimen");
				Object obj = clz.newInstance();
				Field field = clz.getField("status_bar_height");
				int id = Integer.parseInt(field.get(obj).toString());
				top = context.getResources().getDimensionPixelSize(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return top;
	}
}
