/*
 * Touch controller and Picasso target for an ImageView showing one picture: one finger drags it,
 * two fingers pinch-zoom it, and a short tap closes the activity. Each gesture rebuilds
 * imageMatrix from a snapshot taken at its start, clamps it with fitMatrixToBounds, then pushes it
 * to the view only in allowed states. On release a FlingThread posts decaying offsets to
 * TranslateHandler, and ScaleHandler works on the same matrix and flags. When Picasso delivers the
 * bitmap, it is set on the view and the loading and placeholder views are hidden.
 */
package com.valnorix.meimiao.zoom;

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

import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

/**
 * an controller will offer zooming ability which used in viewing image
 */
public final class ImageZoomer implements View.OnTouchListener, Target {
	public ImageView imageView;
	Activity activity;
	Matrix imageMatrix = new Matrix();
	/**
	 * Matrix the view had at the first touch with a bitmap; ScaleHandler restores it.
	 */
	Matrix initialMatrix = new Matrix();
	private Matrix startMatrix = new Matrix();

	private VelocityTracker velocityTracker;
	private FlingThread flingThread;

	private boolean firstTouch = true;
	/**
	 * 0 means idle, 1 one-finger drag, 2 two-finger pinch.
	 */
	private int touchMode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDist = 1f;

	/**
	 * Read and then cleared by ScaleHandler.
	 */
	boolean scaling = false, translating = false;

	/**
	 * Both handlers get no looper argument, so they bind to the looper of the thread building this
	 * object, and FlingThread's messages are handled there.
	 */
	Handler translateHandler = new TranslateHandler(this);
	Handler scaleHandler = new ScaleHandler(this);

	public View loadingView;
	public View placeholderView;

	/**
	 * @param loadingView
	 *            this view will be set gone when image resource is loaded so
	 *            that is can real see the image.
	 * @param placeholderView
	 *            this view show somethings when image is loading
	 */
	public ImageZoomer(ImageView imageView, View loadingView, Activity activity, View placeholderView) {
		this.imageView = imageView;
		this.activity = activity;
		this.loadingView = loadingView;
		this.placeholderView = placeholderView;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Bitmap bitmap = getBitmap(imageView);
		if (bitmap != null) {
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			if (firstTouch) {
				firstTouch = false;
				initialMatrix.set(imageView.getImageMatrix());
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Each gesture starts from the matrix currently on the view, and startMatrix keeps
				// that base so every move rebuilds from it instead of compounding deltas.
				imageMatrix.set(imageView.getImageMatrix());
				startMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = 1;
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				// Pinch starts only when the fingers are over 10 px apart, which keeps oldDist,
				// the later divisor, away from zero.
				if (oldDist > 10f) {
					startMatrix.set(imageMatrix);
					midPoint.set((event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
					touchMode = 2;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					VelocityTracker v1 = velocityTracker;
					if (flingThread != null) {
						flingThread.running = false;
						flingThread = null;
					}
					// Velocity in pixels per 20 ms matches FlingThread's 20 ms sleep, so each
					// value is the distance of one step; the old fling is stopped first so it
					// quits after its current step.
					v1.computeCurrentVelocity(20);
					int dispX = (int) (v1.getXVelocity());
					int dispY = (int) (v1.getYVelocity());
					flingThread = new FlingThread(this, dispX, dispY);
					flingThread.start();
				}
				// 先区分出点击事件与平移滑动事件
				float dist = FloatMath
						.sqrt((startPoint.x - event.getX()) * (startPoint.x - event.getX()) + (startPoint.y - event.getY())
								* (startPoint.y - event.getY()));
				// Still dragging and under 10 px from the down point counts as a tap, which closes
				// the activity.
				if (touchMode == 1 && dist < 10) {
					activity.finish();
				}
				touchMode = 0;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// The translation is the total finger offset, e.g. a finger now 40 px right of
					// the down point adds 40 to the starting tx.
					imageMatrix.set(startMatrix);
					imageMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				else if (touchMode == 2) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						imageMatrix.set(startMatrix);
						// Scale is relative to the pinch start: fingers going from 100 px to 150
						// px apart give 1.5 around the midpoint.
						float scale = newDist / oldDist;
						imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			default:
				break;
			}
			// Clamping runs after every event, including down and up.
			fitMatrixToBounds();
			// 只在平移时图片宽于控件、或缩放比例在1到10之间时才应用matrix
			float[] values = new float[9];
			imageMatrix.getValues(values);
			// 缩放后图片的宽度
			int realWidth = (int) (getBitmap(imageView).getWidth() * values[Matrix.MSCALE_Y]);
			// Dragging shows the matrix only while the scaled image is wider than the view, and
			// pinching only while its scale stays between 1 and 10 exclusive; otherwise
			// imageMatrix keeps the change but the view keeps its old matrix until the next down
			// resyncs from it.
			if (touchMode == 1 && realWidth > imageView.getWidth()) {
				imageView.setImageMatrix(imageMatrix);
			}
			else if (touchMode == 2 && values[Matrix.MSCALE_X] > 1.0f && values[Matrix.MSCALE_X] < 10) {
				imageView.setImageMatrix(imageMatrix);
			}
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	/**
	 * Distance between the first two pointers; called on pointer down and during pinch, when two
	 * pointers are down.
	 */
	private static float spacing(MotionEvent event) {

		float x = event.getX(0) - event.getX(1);

		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Clamps each axis: an image larger than the view may move only until an edge meets the view
	 * edge (view 1000, image 1500 gives tx in [-500, 0]), while a smaller one must stay inside
	 * (image 600 gives tx in [0, 400]).
	 */
	final void fitMatrixToBounds() {
		float[] values = new float[9];
		imageMatrix.getValues(values);
		int realWidth = (int) (getBitmap(imageView).getWidth() * values[Matrix.MSCALE_X]);
		if (realWidth > imageView.getWidth()) {
			// 允许X方向平移
			int maxDragX = imageView.getWidth() - realWidth;
			values[Matrix.MTRANS_X] = Math.max(values[Matrix.MTRANS_X], maxDragX);
			values[Matrix.MTRANS_X] = Math.min(0, values[Matrix.MTRANS_X]);
		}
		else {
			int maxDragX = imageView.getWidth() - realWidth;
			values[Matrix.MTRANS_X] = Math.min(maxDragX, values[Matrix.MTRANS_X]);
			values[Matrix.MTRANS_X] = Math.max(values[Matrix.MTRANS_X], 0);
		}
		int realHeight = (int) (getBitmap(imageView).getHeight() * values[Matrix.MSCALE_Y]);
		if (realHeight > imageView.getHeight()) {
			int maxDragY = imageView.getHeight() - realHeight;
			values[Matrix.MTRANS_Y] = Math.max(values[Matrix.MTRANS_Y], maxDragY);
			values[Matrix.MTRANS_Y] = Math.min(0, values[Matrix.MTRANS_Y]);
		}
		else {
			int maxDragY = imageView.getHeight() - realHeight;
			values[Matrix.MTRANS_Y] = Math.min(maxDragY, values[Matrix.MTRANS_Y]);
			values[Matrix.MTRANS_Y] = Math.max(values[Matrix.MTRANS_Y], 0);
		}
		imageMatrix.setValues(values);
	}

	/**
	 * Null unless the view holds a BitmapDrawable with a bitmap; onTouch checks for null before
	 * its matrix work.
	 */
	static Bitmap getBitmap(ImageView imageView) {
		Bitmap result;
		Drawable d = imageView.getDrawable();
		if (d instanceof BitmapDrawable) {
			result = ((BitmapDrawable) d).getBitmap();
			if (result != null) {
				return result;
			}
		}

		return null;
	}

	@Override
	public void onPrepareLoad(Drawable arg0) {
	}

	@Override
	public void onBitmapFailed(Drawable arg0) {
	}

	@Override
	public void onBitmapLoaded(Bitmap bmp, LoadedFrom arg1) {
		imageView.setImageBitmap(bmp);
		// Both overlay views are hidden only when loadingView was given.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
		}
	}

}
