/*
 * A slide toggle drawn from four bitmaps and sized to the on-background. onTouch records the down
 * and current finger x, settles the state on release, and notifies the listener only for a change
 * the user made. onDraw chooses the background from currentX and places the thumb from dragging,
 * currentX and checked. setChecked moves currentX together with the state so that drawing matches
 * it.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.valnorix.meimiao.R;

public class WiperSwitch extends View implements View.OnTouchListener {
	// boolean变量设置当前的开关状态
	private boolean checked = false;
	/**
	 * True from an in-bounds down until up or cancel; while it is true, the thumb follows
	 * currentX.
	 */
	private boolean dragging = false;
	// 起始X坐标和当前X坐标
	private float downX, currentX;
	// 是否绑定监听器
	private boolean notifyEnabled = false;
	// 开关图片资源
	private Bitmap backgroundOn, backgroundOff, thumbNormal, thumbPressed;
	// 开关按钮图片滑动的范围
	private Rect thumbStartRect, thumbEndRect;
	private OnToggleChangedListener listener;

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化Bitmap资源
		backgroundOn = BitmapFactory.decodeResource(getResources(),
				R.drawable.wiperswitch_on_btn);
		backgroundOff = BitmapFactory.decodeResource(getResources(),
				R.drawable.wiperswitch_off_btn);
		thumbNormal = BitmapFactory.decodeResource(getResources(),
				R.drawable.wiperswitch_white_btn);
		thumbPressed = BitmapFactory.decodeResource(getResources(),
				R.drawable.wiperswitch_red_btn);
		// 开关偏移图片
		thumbStartRect = new Rect(0, 0, thumbNormal.getWidth(),
				thumbNormal.getHeight());
		// The thumb's resting spot when on: a background 100 wide and a thumb 40 wide give left
		// 60.
		thumbEndRect = new Rect(backgroundOff.getWidth() - thumbNormal.getWidth(), 0,
				backgroundOff.getWidth(), thumbNormal.getHeight());
		setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		if (backgroundOn != null) {
			width = backgroundOn.getWidth();
			height = backgroundOn.getHeight();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float offset;
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		// 根据不同的状态，绘制不同的Bitmap资源
		if (currentX < (backgroundOn.getWidth() / 2)) { // 当状态为关
			canvas.drawBitmap(backgroundOff, matrix, paint);
		} else { // 状态为开
			canvas.drawBitmap(backgroundOn, matrix, paint);
		}
		// 按下去动
		if (dragging) {
			// Centres the thumb under the finger: currentX 70 with a 40-wide thumb gives 50. Past
			// the right edge of a 100-wide background it gives 80, which the clamp below cuts to
			// 60.
			if (currentX >= backgroundOn.getWidth())
				offset = backgroundOn.getWidth() - thumbNormal.getWidth() / 2;
			else
				offset = currentX - thumbNormal.getWidth() / 2;
		}
		// 不按下去动
		else {
			if (checked) // 当开关状态为开时
				offset = thumbEndRect.left;
			else
				offset = thumbStartRect.left;
		}
		// Clamps the offset to the thumb's travel, 0 to 60 in that example; offsets of half that
		// travel or more, 30 there, draw the pressed thumb image.
		if (offset < 0) {
			offset = 0;
		} else if (offset > backgroundOn.getWidth() - thumbNormal.getWidth()) {
			offset = backgroundOn.getWidth() - thumbNormal.getWidth();
		}
		// 绘制开关按钮图片
		if (offset < ((backgroundOn.getWidth() - thumbNormal.getWidth()) / 2))
			canvas.drawBitmap(thumbNormal, offset, 0, paint);
		else
			canvas.drawBitmap(thumbPressed, offset, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down outside the background starts no drag and returns false.
			if ((event.getX() > backgroundOn.getWidth())
					|| (event.getY() > backgroundOn.getHeight())) {
				return false;
			}
			dragging = true;
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			boolean lastChecked = checked;
			float upX = event.getX();
			// A cancel has no usable release point, so the last move position is used instead.
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				upX = currentX;
			}
			// 对开关状态进行判断
			if (Math.abs(upX - downX) < 10) {
				// Travel under 10 pixels counts as a tap: down at 30 and up at 35 flips the state,
				// while a cancel keeps the state and only snaps currentX to match it.
				if (event.getAction() != MotionEvent.ACTION_CANCEL)
					checked = checked ? false : true;
				if (checked)
					currentX = backgroundOn.getWidth() / 2 + 1;
				else
					currentX = 0;
			} else if (upX >= backgroundOn.getWidth() / 2) {
				// A longer move takes the half it ended in: with width 100, a release at 80 turns
				// the switch on.
				checked = true;
			} else {
				checked = false;
			}
			// Nothing is reported without a listener or without a real change, such as a drag that
			// ends in the half it started in.
			if (notifyEnabled && (lastChecked != checked)) {
				listener.onSwitchChanged(checked);
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	public final boolean isChecked() {
		return checked;
	}

	/**
	 * Sets the state without telling the listener, and draws the thumb at its end.
	 */
	public final void setChecked(boolean checked) {
		this.checked = checked;
		// Half the width plus one places currentX in the on half, so onDraw draws the on
		// background.
		currentX = checked ? backgroundOn.getWidth() / 2 + 1 : 0;
		invalidate();
	}

	/**
	 * The listener hears each change the user makes.
	 */
	public final void setOnChangedListener(OnToggleChangedListener listener) {
		this.listener = listener;
		notifyEnabled = listener != null;
	}
}
