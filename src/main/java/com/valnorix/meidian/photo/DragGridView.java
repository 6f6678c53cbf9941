/*
 * Abstract grid in which a long press picks up a cell, and a translucent copy of that cell is then
 * dragged around the screen. dispatchTouchEvent sees each touch first. On down it snapshots the
 * cell and schedules longPressRunnable; moving off the cell, lifting or cancelling unschedules it.
 * When the runnable fires, it sets isDragging and adds an overlay ImageView through WindowManager.
 * From then until the finger lifts, onTouchEvent moves the overlay, moves the hidden cell under
 * the finger and posts autoScrollRunnable; subclasses switch all of this off through
 * isDragDisabled.
 */
package com.valnorix.meidian.photo;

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

    //手指按下的位置
    int downX;
    int downY;
    int touchX;
    int touchY;

    /**
     * 按下点所对应的position
     */
    int dragPosition;

    /**
     * 手指拖动项的视图
     */
    ImageView dragImage;
    WindowManager.LayoutParams dragLayoutParams;
    /**
     * 被拖动项的视图
     */
    Bitmap dragBitmap;
    /**
     * Finger position inside the pressed cell, so the overlay keeps the same grab point under the
     * finger.
     */
    int itemOffsetY;
    int itemOffsetX;

    /**
     * Difference between screen and grid coordinates at the press, used to turn grid x and y into
     * window x and y for the overlay.
     */
    int rawOffsetY;
    int rawOffsetX;

    /**
     * 允许拖动的时候停顿的时长
     */
    private long longPressTimeout = 1000;
    /**
     * 是否处于拖动状态
     */
    boolean isDragging = false;
    /**
     * 触发长按手势时的被点击项视图
     */
    View dragItemView = null;
    Handler handler = new Handler();
    Vibrator vibrator;
    WindowManager windowManager;

    /**
     * Set on each press to a quarter and to three quarters of the grid height; a grid 800 px tall
     * gives 200 and 600.
     */
    int topThreshold;
    int bottomThreshold;

    //状态栏高度
    int statusBarHeight;

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //在构造函数中获取状态栏高度
        statusBarHeight = getStatusBarHeight(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Scheduled before any check, so each early exit below has to remove it again.
                handler.postDelayed(longPressRunnable, longPressTimeout);
                this.downX = (int) ev.getX();
                this.downY = (int) ev.getY();
                this.dragPosition = pointToPosition(this.downX, this.downY);
                if (isDragDisabled()) {
                    handler.removeCallbacks(longPressRunnable);
                    break;
                }
                if (this.dragPosition == AdapterView.INVALID_POSITION) {
                    handler.removeCallbacks(longPressRunnable);
                    return super.dispatchTouchEvent(ev);
                }
                // Child indexes count from the first visible item: position 12 with position 8
                // first visible is child 4.
                this.dragItemView = getChildAt(this.dragPosition - getFirstVisiblePosition());
                this.itemOffsetY = this.downY - dragItemView.getTop();
                this.itemOffsetX = this.downX - dragItemView.getLeft();
                this.rawOffsetY = (int) (ev.getRawY() - this.downY);
                this.rawOffsetX = (int) (ev.getRawX() - this.downX);
                this.topThreshold = getHeight() / 4;
                this.bottomThreshold = 3 * getHeight() / 4;

                // The snapshot is taken at press time, before the cell is hidden, so the overlay
                // shows the cell as it looked.
                dragItemView.setDrawingCacheEnabled(true);
                this.dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache();

                break;

            case MotionEvent.ACTION_MOVE:
                if (isDragDisabled()) {
                    handler.removeCallbacks(longPressRunnable);
                    break;
                }

                int x = (int) ev.getX();
                int y = (int) ev.getY();
                boolean b = false;
                if (dragItemView != null) {
                    View view = this.dragItemView;
                    int top = view.getTop();
                    int left = view.getLeft();
                    // Bounds are in grid coordinates, like x and y. Leaving the pressed cell
                    // before the timeout cancels the long press, and so does a null dragItemView.
                    b = x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight();
                }
                if (!b) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag the grid scrolls and clicks as usual; during a drag, returning true
        // consumes every event.
        if (!isDragging || dragImage == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchX = (int) ev.getX();
                this.touchY = (int) ev.getY();
                // Example: with the cell's left at 100 and a press at x 130, itemOffsetX is 30;
                // with rawX 230, rawOffsetX is 100. A move to x 200 puts the overlay at 200 - 30 +
                // 100 = 270, which is the finger's screen x of 300 less the same 30.
                this.dragLayoutParams.x = this.touchX - this.itemOffsetX + rawOffsetX;
                this.dragLayoutParams.y = this.touchY - this.itemOffsetY + rawOffsetY - statusBarHeight;
                this.windowManager.updateViewLayout(this.dragImage, this.dragLayoutParams);
                updateDragPosition(this.touchX, this.touchY);
                // Posted on every move with no delay; each run scrolls only while the finger is in
                // the top or bottom quarter.
                handler.post(autoScrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Scrolling may have moved the hidden view, so every visible cell is shown
                // again. Adapter data is never reordered here.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                }
                if (this.dragImage != null) {
                    this.windowManager.removeView(this.dragImage);
                    this.dragImage = null;
                }
                this.isDragging = false;
                break;
        }
        return true;
    }

    /**
     * Only the hidden cell moves. When the finger enters another valid cell, that cell is hidden,
     * the previous one is shown again, and dragPosition follows the finger.
     */
    final void updateDragPosition(int x, int y) {
        int tempPosition = pointToPosition(x, y);
        if (isDragDisabled()) {
            return;
        }
        if (tempPosition != this.dragPosition && tempPosition != AdapterView.INVALID_POSITION) {
            getChildAt(tempPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            getChildAt(this.dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            this.dragPosition = tempPosition;
        }
    }

    /**
     * 在窗口上添加跟随手指的拖动视图
     */
    private void startDrag(Bitmap bitmap, int x, int y) {
        this.dragLayoutParams = new WindowManager.LayoutParams();
        this.dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        this.dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.dragLayoutParams.x = x - this.itemOffsetX + this.rawOffsetX;
        this.dragLayoutParams.y = y - this.itemOffsetY + this.rawOffsetY - this.statusBarHeight;
        this.dragLayoutParams.alpha = 0.55F;
        this.dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay neither takes focus nor receives touches, so moves keep reaching this grid.
        this.dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        this.dragImage = new ImageView(getContext());
        this.dragImage.setImageBitmap(bitmap);
        this.windowManager.addView(this.dragImage, this.dragLayoutParams);
    }

    /**
     * 按下按钮数秒后要做的操作
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs longPressTimeout (1000 ms) after the press unless a touch event removed it
            // first; it vibrates for 50 ms and sets isDragging before adding the overlay.
            vibrator.vibrate(50L);
            DragGridView.this.isDragging = true;
            startDrag(DragGridView.this.dragBitmap, DragGridView.this.downX, DragGridView.this.downY);
            DragGridView.this.dragItemView.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * 如果手指到了GridView的上下边缘，则GridView应该自动滚动
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchY < topThreshold) {
                // Scrolls all the way to the first or last item over 500 ms, not one step at a
                // time; between the thresholds nothing happens.
                DragGridView.this.smoothScrollToPositionFromTop(0, 0, 500);
            } else if (touchY > bottomThreshold) {
                DragGridView.this.smoothScrollToPositionFromTop(getCount() - 1, 0, 500);
            }
        }
    };

    abstract boolean isDragDisabled();

    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // When the visible frame starts at 0, the height is read by reflection from a
        // platform-internal dimension resource. If that fails, the stack trace is printed and 0 is
        // returned.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
