/*
 * Turns raw touch events on an ImageView into drag, pinch-zoom, fling and tap-to-close behaviour
 * by editing suppMatrix and pushing it to the view. onTouch copies the view's matrix on
 * ACTION_DOWN and rebuilds it from savedMatrix on each move. When the finger lifts it starts a
 * FlingThread, whose steps arrive through FlingHandler. clampMatrix keeps the translation in
 * bounds and is shared by both paths. The class also acts as a Picasso Target and puts the loaded
 * bitmap into the view.
 */
package com.valnorix.meimiao.imagezoom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ImageZoomHandler implements View.OnTouchListener, Target {
	public ImageView imageView;
	public View hintView;
	Activity activity;
	public View progressView;
	/**
	 * Working matrix changed by touches and fling steps; it is the one pushed to the view.
	 */
	Matrix suppMatrix = new Matrix();
	/**
	 * The view's matrix before any user change, captured on the first touch and restored by
	 * ScaleHandler.
	 */
	Matrix baseMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private VelocityTracker velocityTracker;
	private FlingThread flingThread;
	private boolean initialized = true;
	/**
	 * 0 means idle, 1 means one-finger drag and 2 means two-finger pinch.
	 */
	private int touchMode = 0;
	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF();
	private float startDistance = 1f;
	boolean animatingFit = false;
	boolean animatingZoom = false;
	Handler flingHandler = new FlingHandler(this);
	Handler scaleHandler = new ScaleHandler(this);

	public ImageZoomHandler(ImageView imageView, View hintView, Activity activity, View progressView) {
		this.imageView = imageView;
		this.activity = activity;
		this.hintView = hintView;
		this.progressView = progressView;
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		Bitmap bitmap = extractBitmap(imageView);
		if (bitmap != null) {
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			// The first touch that finds a bitmap records the untouched matrix as baseMatrix,
			// after scale type becomes MATRIX.
			if (initialized) {
				initialized = false;
				baseMatrix.set(imageView.getImageMatrix());
			}
			switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any fling still moving the image, so the two don't fight over
				// suppMatrix.
				if (flingThread != null) {
					flingThread.cancel();
					flingThread = null;
				}
				suppMatrix.set(imageView.getImageMatrix());
				savedMatrix.set(suppMatrix);
				lastPoint.set(motionEvent.getX(), motionEvent.getY());
				touchMode = 1;
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(motionEvent);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Pinch starts only when the two fingers are more than 10 px apart. Below that the
				// ratio in ACTION_MOVE would be unstable.
				startDistance = pointerDistance(motionEvent);
				if (startDistance > 10f) {
					savedMatrix.set(suppMatrix);
					midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2, (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
					touchMode = 2;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// Each move restarts from savedMatrix and applies the total offset since
					// ACTION_DOWN, so per-event rounding does not build up.
					suppMatrix.set(savedMatrix);
					float x = motionEvent.getX() - lastPoint.x;
					float y = motionEvent.getY() - lastPoint.y;
					suppMatrix.postTranslate(x, y);
					if (velocityTracker != null) {
						velocityTracker.addMovement(motionEvent);
					}
				} else if (touchMode == 2) {
					float distance = pointerDistance(motionEvent);
					if (distance > 10f) {
						suppMatrix.set(savedMatrix);
						// A ratio against the starting spread: fingers going from 200 px to 300 px
						// apart scale savedMatrix by 1.5 about the first midpoint.
						float deltaEmp = distance / startDistance;
						suppMatrix.postScale(deltaEmp, deltaEmp, midPoint.x, midPoint.y);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (velocityTracker != null) {
					VelocityTracker velocityTracker = this.velocityTracker;
					if (flingThread != null) {
						flingThread.cancel();
						flingThread = null;
					}
					// Units of 20 give pixels per 20 ms, which matches FlingThread's 20 ms sleep,
					// so one velocity unit is one pixel per step.
					velocityTracker.computeCurrentVelocity(1000/50); 
					int xVelocity = (int) velocityTracker.getXVelocity();
					int yVelocity = (int) velocityTracker.getYVelocity();
					flingThread = new FlingThread(this, xVelocity, yVelocity);
					flingThread.start();
				}
				// lastPoint is only set on ACTION_DOWN, so this measures how far the finger
				// travelled during the whole touch.
				float diffX = lastPoint.x - motionEvent.getX();
				float diffY = lastPoint.y - motionEvent.getY();
				float diffXY = FloatMath.sqrt(diffX * diffX + diffY * diffY);
				// a single tap without dragging closes the viewer
				if (touchMode == 1 && diffXY < 10) {
					activity.finish();
				}

				// The tracker is recycled after the fling thread has read its velocity. The next
				// ACTION_DOWN obtains a new one.
				touchMode = 0;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				break;
			default:
				break;
			}
			// Every event, including pinch, is clamped before deciding whether to show the matrix.
			clampMatrix();
			float[] values = new float[9];
			suppMatrix.getValues(values);
			int getw = (int) (extractBitmap(imageView).getWidth() * values[Matrix.MSCALE_Y]);
			// A drag is shown only when the image is wider than the view. A pinch is shown only
			// while the x scale stays strictly between 1 and 10. Otherwise the view keeps its last
			// matrix.
			if (touchMode == 1 && getw > imageView.getWidth()) {
				imageView.setImageMatrix(suppMatrix);
			} else if (touchMode == 2 && values[0] > 1 && values[0] < 10) {
				imageView.setImageMatrix(suppMatrix);

			}
		}

		// Returning false lets the view's own touch handling run as well.
		return false;

	}

	private static float pointerDistance(MotionEvent event) {
		float xgap = event.getX(0) - event.getX(1);
		float ygap = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(xgap * xgap + ygap * ygap);
	}

	/**
	 * Clamps the x and y translation so that a larger-than-view image always covers the view and a
	 * smaller one stays inside it. For example, with a 1080 px view, a 2000 px image keeps
	 * MTRANS_X in [−920, 0] and an 800 px image keeps it in [0, 280].
	 */
	final void clampMatrix() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		int getw = (int) (extractBitmap(imageView).getWidth() * values[Matrix.MSCALE_X]);
		if (getw > imageView.getWidth()) {
			int limitLeft = imageView.getWidth() - getw;
			int limitRight = 0;
			values[Matrix.MTRANS_X] = Math.max(values[Matrix.MTRANS_X], limitLeft);
			values[Matrix.MTRANS_X] = Math.min(limitRight, values[Matrix.MTRANS_X]);

		} else {
			int limitLeft = imageView.getWidth() - getw;
			int limitRight = 0;
			values[Matrix.MTRANS_X] = Math.min(values[Matrix.MTRANS_X], limitLeft);
			values[Matrix.MTRANS_X] = Math.max(limitRight, values[Matrix.MTRANS_X]);
		}
		int geth = (int) (extractBitmap(imageView).getHeight() * values[Matrix.MSCALE_Y]);
		if (geth > imageView.getHeight()) {
			int limitBottom = imageView.getHeight() - geth;
			int limitTop = 0;
			values[Matrix.MTRANS_Y] = Math.max(values[Matrix.MTRANS_Y], limitBottom);
			values[Matrix.MTRANS_Y] = Math.min(limitTop, values[Matrix.MTRANS_Y]);
		} else {
			int limitBottom = imageView.getHeight() - geth;
			int limitTop = 0;
			values[Matrix.MTRANS_Y] = Math.min(values[Matrix.MTRANS_Y], limitBottom);
			values[Matrix.MTRANS_Y] = Math.max(limitTop, values[Matrix.MTRANS_Y]);
		}
		suppMatrix.setValues(values);
	}

	/**
	 * Returns null when the view has no drawable or holds something other than a BitmapDrawable.
	 * onTouch does nothing in that case.
	 */
	static Bitmap extractBitmap(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable != null) {
				return bitmapDrawable.getBitmap();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {

	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		imageView.setImageBitmap(bitmap);
		// progressView is hidden only together with hintView, so it is not touched when hintView
		// is null.
		if (hintView != null) {
			hintView.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {

	}
}
