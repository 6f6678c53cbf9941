package com.fentelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fentelio.filter.FilterEffect;

/**
 * ImageView を StampView に対応したコンテナクラス。 setStampImage(Bitmap) で
 * StampView を表示し、setStampImages(Bitmap, Bitmap) で枠の右上（拡大縮小・回転）と
 * 左下（削除）の操作ボタン画像をそれぞれ設定する。
 */
public class FenteLioViewWithStamp extends RelativeLayout {

	/**
	 * OpenGL で描画されるImageView
	 */
	private FenteLioView imageView;

	/**
	 * 拡大縮小・回転サポートのあるスタンプ画像のView
	 */
	private StampView stamp;

	/**
	 * 指定したAttributeSetから初期化を行う。 コンストラクタ
	 * 
	 * @param context
	 *            適用するContext
	 * @param attrs
	 *            初期化に使用するAttributeSet
	 */
	public FenteLioViewWithStamp(Context context, AttributeSet attrs,
			int definedStyle) {
		super(context, attrs, definedStyle);
		initViews();
	}

	/**
	 * 指定したAttributeSetから初期化を行う。 コンストラクタ
	 * 
	 * @param context
	 *            適用するContext
	 * @param attrs
	 *            初期化に使用するAttributeSet
	 */
	public FenteLioViewWithStamp(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 初期化を行う。 コンストラクタ
	 * 
	 * @param context
	 *            適用するContext
	 */
	public FenteLioViewWithStamp(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Only the GL view is added here. The stamp view is added later by setStampImage, so it is
	 * drawn above the image.
	 */
	private void initViews() {
		imageView = new FenteLioView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		addView(imageView, params);
	}

	/**
	 * 現在の Bitmap と指定したパスで非同期タスクを実行する。
	 * ステッカーが設定されている場合はステッカーも渡す。
	 * 
	 * @param filePath
	 *            ファイルパス
	 * @param templatePath
	 *            テンプレート画像のファイルパス
	 * @param listener
	 *            タスクに渡すリスナー
	 */
	public final void loadImage(String filePath, String templatePath,
			ImageLoadListener listener) {
		// A null or empty stamp takes the plain load path, so the stamp is composited only when it
		// holds an image.
		if (stamp == null || stamp.isEmpty()) {
			imageView.loadImage(filePath, templatePath, listener);
		} else {
			imageView.loadStampedImage(filePath, templatePath, stamp, listener);
		}
	}

	/**
	 * bitmap を表示する。
	 * 
	 * @param bitmap
	 *            表示する画像Bitmap
	 */
	public final void setBitmap(Bitmap bitmap) {
		imageView.setBitmap(bitmap);
	}

	/**
	 * 指定したUriの画像を読み込んで表示する。
	 * 
	 * @param uri
	 *            画像のUri
	 */
	public final void loadUri(Uri uri) {
		imageView.loadUri(uri);
	}

	/**
	 * 指定したフィルター効果をかける。
	 * 
	 * @param filter
	 *            フィルター効果
	 */
	public final void setFilter(FilterEffect filter) {
		imageView.setFilter(filter);
		// FenteLioView.setFilter already requests a render, so this second request only marks the
		// surface dirty again.
		imageView.requestRender();
	}

	/**
	 * 画像がレンダラーに読み込まれた後に実行したい処理を設定する。
	 * 
	 * @param callback
	 *            画像が読み込まれた後に実行したい処理
	 */
	public final void setCallback(RenderCallback callback) {
		imageView.setCallback(callback);
	}

	/**
	 * 拡大縮小・回転サポートのあるステッカーを指定した画像で生成し、中央に表示する。
	 * 
	 * @param bitmap
	 *            ステッカー画像
	 */
	public final void setStampImage(Bitmap bitmap) {
		if (stamp == null) {
			// Call this after layout. The stamp view copies the image view's current size, which
			// is zero before layout.
			LayoutParams params = new LayoutParams(imageView.getWidth(),
					imageView.getHeight());
			stamp = new StampView(getContext());
			params.addRule(CENTER_IN_PARENT);
			addView(stamp, params);
		}
		// Every call resets the stamp: it gets the new image, is shrunk below the view width and
		// is centred in the view.
		stamp.setImage(bitmap);
		stamp.zoomOut(imageView.getWidth());
		stamp.translate(imageView.getWidth() / 2, imageView.getHeight() / 2);
	}

	/**
	 * StampView の枠上に表示する操作ボタンの画像をセットする。
	 * 
	 * @param leftBitmap
	 *            枠の右上に表示する拡大縮小・回転ボタンの画像。null の場合は変更しない。
	 * @param rightBitmap
	 *            枠の左下に表示する削除ボタンの画像。null の場合は変更しない。
	 */
	public final void setStampImages(Bitmap leftBitmap, Bitmap rightBitmap) {
		if (stamp != null) {
			stamp.setHandles(leftBitmap, rightBitmap);
		}
	}

	/**
	 * ステッカー画像が設定されているかどうかを調べる。 ステッカーが未設定の場合に true を返す。
	 * 
	 * @return ステッカーが未設定の場合 true。設定されている場合 false。
	 */
	public final boolean isStampEmpty() {
		// A stamp view that was never created counts as empty.
		return stamp == null ? true : stamp.isEmpty();
	}

	/**
	 * 指定した中心座標に動かす。 setStampImage が呼び出される前は何もしない。
	 * 
	 * @param newCenterX
	 * @param newCenterY
	 * @param touchX
	 * @param touchY
	 */
	public final void moveStamp(int newCenterX, int newCenterY, int touchX,
			int touchY) {
		if (stamp != null) {
			stamp.moveTo(newCenterX, newCenterY, touchX, touchY);
		}
	}

	/**
	 * ステッカー画像を回転させる
	 * 
	 * @param degree
	 */
	public final void rotateStamp(float degree) {
		if (stamp != null) {
			stamp.rotate(degree);
		}
	}

	/**
	 * ステッカー画像を拡大縮小させる
	 * 
	 * @param scale
	 */
	public final void scaleStamp(float scale) {
		if (stamp != null) {
			stamp.scale(scale);
		}
	}

	/**
	 * This and the getters below return -1 while no stamp view has been created.
	 */
	public final float getStampRotation() {
		return stamp == null ? -1 : stamp.getRotationAngle();
	}

	public final float getStampScale() {
		return stamp == null ? -1 : stamp.getScale();
	}

	public final int getStampX() {
		return stamp == null ? -1 : stamp.getCenterX();
	}

	public final int getStampY() {
		return stamp == null ? -1 : stamp.getCenterY();
	}

	/**
	 * This is the last touch position, not the stamp centre.
	 */
	public final int getTouchX() {
		return stamp == null ? -1 : stamp.getLastX();
	}

	public final int getTouchY() {
		return stamp == null ? -1 : stamp.getLastY();
	}
}
