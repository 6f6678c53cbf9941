/*
 * An ImageView that crops every bitmap to a circle, optionally with a white border ring, and can
 * draw a dark rounded overlay while pressed. Bitmaps set directly go through toCircle in
 * setImageBitmap. URL loads go through ImageLoader with a RoundImageTransform that calls the same
 * method.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.squareup.picasso.Transformation;

public class RoundImageView extends ImageView {
	private Paint borderPaint;
	private boolean showBorder;
	/**
	 * Width in pixels. The two-argument constructor converts the 2f default from dp, so 2dp at
	 * density 3 becomes 6px. The three-argument constructor uses it unconverted and also leaves
	 * showBorder false.
	 */
	private float borderWidth = 2f;
	private Paint pressPaint;
	private boolean pressEffectEnabled = false;
	private int minPadding = 0;
	private int cornerRadius = 5;
	private Transformation transformation = new RoundImageTransform(this);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray type = context.obtainStyledAttributes(attrs,
				R.styleable.RoundImageView);
		// index 0: border toggle, index 1: border width
		showBorder = type.getBoolean(0, true);
		borderWidth = type.getDimension(1,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						borderWidth, getResources().getDisplayMetrics()));
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setStyle(Style.STROKE);
		// Replaces the initial 5 with twice one dp in pixels, for example 4px at density 2.
		minPadding = DensityUtils.dpToPx(1f);
		cornerRadius = minPadding * 2;
		pressPaint = new Paint();
		pressPaint.setAntiAlias(true);
		pressPaint.setColor(Color.BLACK);
	}

	/**
	 * A null or empty URL loads nothing and leaves the current image in place.
	 */
	public final void loadUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance(getContext())
					.loadWithTransformation(url, this, transformation);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(toCircle(bitmap));
	}

	/**
	 * Keeps only the top-left w-by-w square, cut to a circle: SRC_IN paints source pixels only
	 * where the circle was drawn. The source is recycled, so callers must not reuse it, and a null
	 * source returns null.
	 */
	Bitmap toCircle(Bitmap source) {
		Bitmap bitmap = null;
		if (source != null) {
			int w = source.getWidth();
			int h = w;
			bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(Color.GRAY);
			Rect rect = new Rect(0, 0, w, h);
			RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawCircle(w / 2.0f, h / 2.0f, w / 2.0f, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rectF, paint);
			if (showBorder) {
				// Subtracting the stroke from the diameter keeps the ring inside the bitmap: w=100
				// and borderWidth=4 give radius 48, with the stroke running from 46 to 50.
				canvas.drawCircle(w / 2.0f, h / 2.0f, (w - borderWidth) / 2.0f,
						borderPaint);
			}
			if (source != null && !source.isRecycled()) {
				source.recycle();
			}
		}
		return bitmap;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable background = getBackground();
		if (background != null) {
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressEffectEnabled && isPressed()) {
			int width = getWidth();
			int height = getHeight();
			RectF rectF = new RectF(0, 0, width, height);
			// The overlay uses alpha 100 of 255, and alpha is restored afterwards because
			// pressPaint is reused on every draw.
			pressPaint.setAlpha(100);
			canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, pressPaint);
			pressPaint.setAlpha(0xFF);

		}
	}

}
