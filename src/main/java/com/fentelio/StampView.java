/*
 * A View that draws a sticker bitmap through a Matrix. The user can drag, scale, rotate or delete
 * it by touch, and code can do the same through translate, moveTo, rotate, scale and zoomOut.
 * setImage builds nine reference points and a rect in image coordinates. Each transform edits the
 * matrix, then applyTransform maps those into transformedPoints and transformedRect, which onDraw,
 * the hit tests and later transforms read. The matrix and these arrays exist only after setImage
 * has received a bitmap, so the transform methods need that call first.
 */
package com.fentelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class StampView extends View {

	/** ステッカー画像 */
	private Bitmap image;

	/** ステッカー画像の枠の右上に表示する拡大縮小・回転ボタンの Bitmap */
	private Bitmap leftBitmap;

	/** ステッカー画像の枠の左下に表示する削除ボタンの Bitmap */
	private Bitmap rightBitmap;

	/**
	 * Size of the current image. zoomOut divides these values, but the point arrays keep the size
	 * that setImage saw.
	 */
	private int imageWidth;
	private int imageHeight;
	private int leftBitmapWidth;
	private int leftBitmapHeight;
	private int rightBitmapWidth;
	private int rightBitmapHeight;

	private Matrix matrix;

	/**
	 * Nine x,y pairs in this order: top-left, top-middle, top-right, right-middle, bottom-right,
	 * bottom-middle, bottom-left, left-middle, center. So indices 4-5 are the top-right corner,
	 * 12-13 the bottom-left corner and 16-17 the center. transformedPoints holds the same layout
	 * after the matrix is applied.
	 */
	private float[] originalPoints;
	private float[] transformedPoints;
	private Paint bitmapPaint;
	private Paint linePaint;
	private Paint clearPaint;
	/**
	 * transformedRect is the axis-aligned bounds of the transformed image, used to test whether a
	 * touch hit the sticker.
	 */
	private RectF originalRect;
	private RectF transformedRect;

	/**
	 * currentTouch is the dragged position, starting at the image center. previousTouch is the
	 * position already applied, so each move shifts by the difference between the two. lastTouch
	 * is the last raw touch point.
	 */
	private Point currentTouch;
	private Point previousTouch;
	private Point lastTouch;
	private Point center = new Point();
	private float deltaX = 0.0f;
	private float deltaY = 0.0f;
	/**
	 * rotationAngle is the wanted angle in degrees and lastRotation is the one already applied, so
	 * rotations post only their difference.
	 */
	private float rotationAngle;
	private float lastRotation;
	/**
	 * scaleFactor is the latest step factor. totalScale is the product of all steps since
	 * setImage.
	 */
	private float scaleFactor = 1.0f;
	private float totalScale = 1.0f;

	/** 操作ボタンの当たり判定幅 */
	private int touchSlop = 15;

	/** 選択しているモード */
	private int touchMode = 0;

	/** 操作ボタンのタッチ判定用 */
	private int activeHandle = -1;

	/**
	 * Sets up the paints: linePaint draws the white 4-pixel frame and bitmapPaint filters the
	 * scaled sticker. No image or matrix exists until setImage.
	 */
	public StampView(Context context) {
		super(context);

		clearPaint = new Paint();
		clearPaint.setColor(0x00000000);
		clearPaint.setAntiAlias(true);

		linePaint = new Paint();
		linePaint.setColor(0xFFFFFFFF);
		linePaint.setStrokeWidth(4f);
		linePaint.setAntiAlias(true);

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public final void setImage(Bitmap image) {
		// A null image only clears the bitmap and redraws. The matrix and points stay, so isEmpty
		// turns true and onDraw draws nothing.
		if (image == null) {
			this.image = image;
			postInvalidate();
			return;
		}

		totalScale = 1f;
		touchMode = 0;
		this.image = image;
		// サイズを記録
		imageWidth = this.image.getWidth();
		imageHeight = this.image.getHeight();

		// Integer halves truncate, so a 201-pixel width puts the middle points at 100.
		originalPoints = new float[] {
				// 4隅と各辺の中点、最後に中心点
				0, 0, imageWidth / 2, 0, imageWidth, 0, imageWidth,
				imageHeight / 2, imageWidth, imageHeight, imageWidth / 2,
				imageHeight, 0, imageHeight, 0, imageHeight / 2, imageWidth / 2,
				imageHeight / 2, };

		transformedPoints = originalPoints.clone();
		originalRect = new RectF(0, 0, imageWidth, imageHeight);
		transformedRect = new RectF();
		// With a fresh identity matrix, the mapping below copies originalPoints. lastRotation
		// starts as the angle of the top-right corner from the center: for a 200x100 image that
		// vector is (100, -50), about 63.4 degrees.
		matrix = new Matrix();

		// 画像枠の中心点
		center.x = (int) transformedPoints[16];
		center.y = (int) transformedPoints[17];
		// 画像枠の中心点を起点とする
		currentTouch = new Point(imageWidth / 2, imageHeight / 2);
		previousTouch = new Point(imageWidth / 2, imageHeight / 2);
		lastTouch = new Point(0, 0);

		// 行列に変換を適用
		applyTransform(-1);
		// 右上の角と中心点から回転角を記録
		lastRotation = angleBetween(new Point((int) transformedPoints[4],
				(int) transformedPoints[5]), new Point(
				(int) transformedPoints[16], (int) transformedPoints[17]));

		// 再描画
		postInvalidate();
	}

	/**
	 * ステッカー画像の中心を指定した座標へ移動させる
	 * 
	 * @param x
	 * @param y
	 */
	public final void translate(float x, float y) {
		// 画像枠の中心点
		center.x = (int) transformedPoints[16];
		center.y = (int) transformedPoints[17];
		// Moves by the gap between the current center and the target; center (100, 50) and target
		// (540, 540) give (440, 490). The touch points are reset to the target, so a later drag or
		// moveTo starts from it.
		deltaX = x - center.x;
		deltaY = y - center.y;
		matrix.postTranslate(deltaX, deltaY);
		currentTouch.x = (int) x;
		currentTouch.y = (int) y;
		previousTouch.set(currentTouch.x, currentTouch.y);
		applyTransform(-1);
	}

	/**
	 * 指定した中心座標に動かす。 移動量などはすべて自動で計算する。
	 * 
	 * @param newCenterX
	 * @param newCenterY
	 * @param touchX
	 * @param touchY
	 */
	public final void moveTo(int newCenterX, int newCenterY, int touchX,
			int touchY) {
		// タッチ位置の記録
		lastTouch.x = touchX;
		lastTouch.y = touchY;
		currentTouch.x = newCenterX;
		currentTouch.y = newCenterY;
		// 前回のタップ位置との差を計算
		deltaX = currentTouch.x - previousTouch.x;
		deltaY = currentTouch.y - previousTouch.y;
		// 今回のタップ位置を保管
		previousTouch.x = currentTouch.x;
		previousTouch.y = currentTouch.y;
		// 移動を実行
		applyTransform(1);
	}

	/**
	 * ステッカー画像を回転させる
	 * 
	 * @param degree
	 */
	public final void rotate(float degree) {
		rotationAngle = degree;
		// degree is absolute. With lastRotation at 63.4, a call with 90 posts 26.6 degrees about
		// the current center.
		matrix.postRotate(rotationAngle - lastRotation,
				transformedPoints[16], transformedPoints[17]);
		lastRotation = rotationAngle;
		applyTransform(-1);
	}

	/**
	 * ステッカー画像を拡大縮小させる
	 * 
	 * @param factor
	 */
	public final void scale(float factor) {
		{
			// 画像枠の中心点
			center.x = (int) transformedPoints[16];
			center.y = (int) transformedPoints[17];
		}
		// factor is relative to the current size and is folded into totalScale.
		matrix.postScale(factor, factor, center.x, center.y);
		totalScale *= factor;
		// 画像を再描画
		applyTransform(-1);
		scaleFactor = factor;
	}

	/**
	 * 特定の幅を基準に Bitmap のサイズを縮小させる
	 * 
	 * @param viewWidth
	 */
	public final void zoomOut(int viewWidth) {
		// Finds the smallest whole divisor that brings the width within viewWidth, then adds one.
		// A width of 2000 in 1080 stops at 2 and becomes 3, so the image is shown at 1/3. A
		// 500-pixel image still becomes 1/2, and a viewWidth of 0 or less gives 1/2.
		float scale = 1f;
		{
			// 幅が 0 以下の場合はループが終わらないため比較しない
			while (viewWidth > 0 && imageWidth / scale > viewWidth) {
				scale += 1f;
			}
			// さらに一段階小さくする
			scale += 1f;
		}
		{
			imageWidth = (int) (imageWidth / scale);
			imageHeight = (int) (imageHeight / scale);
			// 画像枠の中心点
			center.x = (int) transformedPoints[16];
			center.y = (int) transformedPoints[17];
		}
		// Scales about the current center, so the sticker stays in place.
		matrix.postScale(1f / scale, 1f / scale, center.x, center.y);
		// 画像を再描画
		applyTransform(-1);
		this.scaleFactor = 1f / scale;
		// The reduction counts in the scale, as every other scaling does.
		totalScale *= this.scaleFactor;
	}

	/**
	 * 操作ボタンの画像を設定する
	 * 
	 * @param leftButton
	 *            枠の右上に表示する拡大縮小・回転ボタンの Bitmap。null の場合は変更しない。
	 * @param rightButton
	 *            枠の左下に表示する削除ボタンの Bitmap。null の場合は変更しない。
	 */
	public final void setHandles(Bitmap leftButton, Bitmap rightButton) {
		// A null argument keeps the current bitmap and its cached size.
		if (leftButton != null) {
			leftBitmap = leftButton;
			leftBitmapWidth = leftBitmap.getWidth();
			leftBitmapHeight = leftBitmap.getHeight();
		}
		if (rightButton != null) {
			rightBitmap = rightButton;
			rightBitmapWidth = rightBitmap.getWidth();
			rightBitmapHeight = rightBitmap.getHeight();
		}
		// 画像を再描画
		postInvalidate();
	}

	/**
	 * アクションごとに画像を変形させる
	 * 
	 * @param action
	 *            1: 移動、2: 拡大縮小＋回転、その他: 変換の反映のみ
	 */
	private void applyTransform(int action) {
		// Case 2 relies on the caller having set center from transformedPoints. Scaling about that
		// center keeps it fixed, so the rotation pivot read from transformedPoints is still right.
		// Every call ends by remapping the points and bounds.
		switch (action) {
		case 1:
			matrix.postTranslate(deltaX, deltaY);
			break;
		case 2:
			matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);
			matrix.postRotate(rotationAngle - lastRotation,
					transformedPoints[16], transformedPoints[17]);
			// 画像の現在の拡大率を保持
			totalScale *= scaleFactor;
			// 現在の回転角を保持して次回に備える
			lastRotation = rotationAngle;
			break;
		default:
			break;
		}
		// 変換を反映
		matrix.mapPoints(transformedPoints, originalPoints);
		matrix.mapRect(transformedRect, originalRect);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Before any bitmap has been set there is nothing to hit-test, so events go to default
		// handling. After that, every event is consumed.
		if (transformedRect == null) {
			return super.dispatchTouchEvent(event);
		}
		int updatedLastX = (int) event.getX();
		int updatedLastY = (int) event.getY();
		int updatedTouchX = (int) event.getX();
		int updatedTouchY = (int) event.getY();
		// Works on a local copy of the mode and stores it back after the switch.
		int touchMode = this.touchMode;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// タッチ開始したときの処理
			// 操作ボタンか画像枠内でタッチしたか判断をする
			int handle;
			if (leftBitmap != null) {
				// The hit box is centred on the touch and extends half the left handle's size plus
				// touchSlop each way. With a 60x60 handle, a corner within 45 pixels on both axes
				// counts. Without a left handle bitmap, neither corner is tested.
				Rect extended = new Rect(updatedTouchX - leftBitmapWidth / 2
						- touchSlop, updatedTouchY - leftBitmapHeight / 2
						- touchSlop, updatedTouchX + leftBitmapWidth / 2
						+ touchSlop, updatedTouchY + leftBitmapHeight / 2
						+ touchSlop);
				if (extended.contains((int) (transformedPoints[4]),
						(int) (transformedPoints[5]))) {
					// 拡大縮小・回転ボタン
					handle = 2;
				} else if (extended.contains((int) (transformedPoints[12]),
						(int) (transformedPoints[13]))) {
					// 消去ボタン
					handle = 6;
				} else {
					handle = -1;
				}
			} else {
				handle = -1;
			}
			// activeHandle values 2 and 6 are the point pairs of the top-right and bottom-left
			// corners; -1 means no handle.
			activeHandle = handle;

			// A touch outside the bounds hides the frame, the bottom-left handle deletes, and
			// anything else readies a drag.
			if (activeHandle == -1
					&& !transformedRect.contains(updatedTouchX, updatedTouchY)) {
				// 枠外でタッチした場合は選択を解除する
				touchMode = -1;
			} else if (activeHandle == 6) {
				// 消去ボタン
				touchMode = 3;
			} else {
				// 動かす
				touchMode = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only MOVE turns a ready touch into a drag, or a grab of the top-right handle into
			// scale and rotate. Other actions keep the mode.
			if (activeHandle == 2) {
				// 拡大縮小＋回転
				touchMode = 2;
			} else if (touchMode == 0) {
				// 画像移動
				touchMode = 1;
			}
			break;
		}
		// Modes are -1 hidden frame, 0 touched, 1 drag, 2 scale and rotate, 3 delete. Modes 1 and
		// 2 act on every event while set, including the up event. Mode 3 acts on the down event
		// itself.
		switch (touchMode) {
		case 1:
			// 画像を動かすとき
			currentTouch.x = currentTouch.x + (updatedLastX - lastTouch.x);
			currentTouch.y = currentTouch.y + (updatedLastY - lastTouch.y);
			// 前回のタップ位置との差を計算
			deltaX = currentTouch.x - previousTouch.x;
			deltaY = currentTouch.y - previousTouch.y;
			previousTouch.x = currentTouch.x;
			previousTouch.y = currentTouch.y;
			// 移動を行う
			applyTransform(1);
			break;
		case 2:
			// 画像を拡大縮小＋回転
			float handleX = transformedPoints[4];
			float handleY = transformedPoints[5];
			{
				// 画像枠の中心点
				center.x = (int) transformedPoints[16];
				center.y = (int) transformedPoints[17];
			}
			float originalDistance = distance(handleX, handleY, center.x,
					center.y);
			float distance = distance(event.getX(), event.getY(), center.x,
					center.y);
			// Scale is the finger's distance from the center divided by the top-right corner's
			// distance. 150 pixels against 100 gives 1.5, so the corner follows the finger.
			scaleFactor = distance / originalDistance;
			// With one pointer, the angle is the finger's direction from the center. With two
			// pointers, it is the direction between them.
			if (event.getPointerCount() == 2) {
				// 二本指で回転させる場合
				rotationAngle = angleBetween(new Point((int) event.getX(0),
						(int) event.getY(0)),
						new Point((int) event.getX(1), (int) event.getY(1)));
			} else {
				// タッチ位置と中心点の角度を求める
				rotationAngle = angleBetween(
						new Point((int) event.getX(), (int) event.getY()),
						new Point((int) transformedPoints[16],
								(int) transformedPoints[17]));
			}
			// 画像を再描画
			applyTransform(2);
			break;
		case 3:
			// 消去ボタン処理
			setImage(null);
			break;
		}
		// Stored after handling, so the next drag step measures from this event.
		lastTouch.x = updatedLastX;
		lastTouch.y = updatedLastY;
		this.touchMode = touchMode;
		// 再描画
		invalidate();
		return true;
	}

	/**
	 * Returns the degrees of the vector from point2 to point1, measured clockwise from screen up
	 * (negative y). Up-right at 45 degrees gives 45, down-right 135, down-left -135 and straight
	 * down -180. Identical points make asin return NaN, so the result is 0.
	 */
	private static float angleBetween(Point point1, Point point2) {
		float x = point1.x - point2.x;
		float y = point1.y - point2.y;
		// x 方向の成分から角度を求める
		float angle = (float) (Math.asin(x / Math.sqrt(x * x + y * y))
				* 180.0 / Math.PI);
		if (!Float.isNaN(angle)) {
			if (x >= 0 && y <= 0 || x <= 0 && y <= 0) {
				return angle;
			}
			if (x <= 0 && y >= 0) {
				return -180 - angle;
			}
			if (x >= 0 && y >= 0) {
				return 180 - angle;
			}
		}
		return 0;
	}

	private static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (isEmpty()) {
			return;
		}
		// 画像を表示
		canvas.drawBitmap(image, matrix, bitmapPaint);

		// 枠を表示するか
		if (touchMode != -1) {
			// 上辺
			canvas.drawLine(transformedPoints[0], transformedPoints[1],
					transformedPoints[4], transformedPoints[5], linePaint);
			// 右辺
			canvas.drawLine(transformedPoints[4], transformedPoints[5],
					transformedPoints[8], transformedPoints[9], linePaint);
			// 下辺
			canvas.drawLine(transformedPoints[8], transformedPoints[9],
					transformedPoints[12], transformedPoints[13], linePaint);
			// 左辺
			canvas.drawLine(transformedPoints[0], transformedPoints[1],
					transformedPoints[12], transformedPoints[13], linePaint);
			// 右上のアイコン
			if (leftBitmap != null) {
				// Handle icons are centred on the top-right and bottom-left corners, the same
				// points the touch hit test checks.
				canvas.drawBitmap(leftBitmap, transformedPoints[4]
						- (leftBitmapWidth / 2), transformedPoints[5]
						- (leftBitmapHeight / 2), null);
			}
			// 左下のアイコン
			if (rightBitmap != null) {
				canvas.drawBitmap(rightBitmap, transformedPoints[12]
						- (rightBitmapWidth / 2), transformedPoints[13]
						- (rightBitmapHeight / 2), null);
			}
		}
	}

	/**
	 * Bitmap が読み込まれていないかどうかを調べる。
	 * 
	 * @return Bitmap が読み込まれていない場合 true。Bitmap が読み込まれている場合は false。
	 */
	public final boolean isEmpty() {
		return image == null;
	}

	/**
	 * 枠を消した StampView の中央から、Bitmap と同じサイズの領域を Bitmap に描画する。
	 * 
	 * @param bitmap
	 *            重畳画像が描画される Bitmap。
	 */
	public final void exportTo(Bitmap bitmap) {
		// Setting the mode first hides the frame and handles in the synchronous draw below. They
		// stay hidden until the next touch.
		touchMode = -1;
		postInvalidate();
		// Crops a bitmap-sized region centred in the view. A 1080x1080 view and an 800x600 bitmap
		// give left 140 and top 240.
		int left = (getWidth() - bitmap.getWidth()) / 2;
		int right = left + bitmap.getWidth();
		int top = (getHeight() - bitmap.getHeight()) / 2;
		int bottom = top + bitmap.getHeight();
		Rect src = new Rect(left, top, right, bottom);
		Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Canvas に注入
		Canvas canvas = new Canvas(bitmap);
		Bitmap cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(cacheBitmap);
		// Turns on anti-aliasing for every paint drawn into the cache copy.
		c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
		// キャンバス情報を Bitmap に注入
		draw(c);
		// Bitmap を src をもとに bitmap に描画
		canvas.drawBitmap(cacheBitmap, src, dst, bitmapPaint);
	}

	/**
	 * 現在の回転角度を取得する。
	 * 
	 * @return
	 */
	public final float getRotationAngle() {
		// Returns the rotation already applied, which starts as the corner angle set in setImage
		// rather than 0.
		return lastRotation;
	}

	/**
	 * 画像の現在の拡大率を取得する。
	 * 
	 * @return
	 */
	public final float getScale() {
		return totalScale;
	}

	/**
	 * 画像のx座標を取得する。 moveTo を呼んでいる場合はその引数を返す。
	 * 
	 * @return
	 */
	final public int getCenterX() {
		// The touch-tracked point. It moves through moveTo, translate and drags.
		return currentTouch.x;
	}

	/**
	 * 画像のy座標を取得する。 moveTo を呼んでいる場合はその引数を返す。
	 * 
	 * @return
	 */
	final public int getCenterY() {
		return currentTouch.y;
	}

	/**
	 * 最後に画面とタッチした時のx座標
	 * 
	 * @return
	 */
	final public int getLastX() {
		// Set by touch events and by moveTo's touch arguments.
		return lastTouch.x;
	}

	/**
	 * 最後に画面とタッチした時のy座標
	 * 
	 * @return
	 */
	final public int getLastY() {
		return lastTouch.y;
	}
}
