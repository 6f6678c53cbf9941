package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;

/**
 * Five stars. In mode 1 a tap on a star gives that many stars and tells the listener; in mode 2 the
 * bar only shows a score (a half star or more lights the star).
 */
public class MyRatingBar extends LinearLayout {

	/** Told the number of stars given. */
	public interface OnRatingChangedListener {
		void onRatingChanged(MyRatingBar bar, float rating);
	}

	private static final int STARS = 5;
	private final ImageView[] stars = new ImageView[STARS];
	private float rating;
	private int mode = 2;
	private OnRatingChangedListener listener;

	public MyRatingBar(Context context) {
		this(context, null);
	}

	public MyRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < STARS; i++) {
			final int count = i + 1;
			stars[i] = new ImageView(context);
			stars[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mode == 1) {
						setScore(count);
						if (listener != null) {
							listener.onRatingChanged(MyRatingBar.this, rating);
						}
					}
				}
			});
			addView(stars[i]);
		}
		setScore(0);
	}

	/** Mode 1: stars are given by tapping; mode 2: the bar only shows a score. */
	public final void setMode(int mode, OnRatingChangedListener listener) {
		this.mode = mode;
		this.listener = listener;
		for (ImageView star : stars) {
			star.setClickable(mode == 1);
		}
	}

	public final void setScore(float score) {
		rating = Math.max(0, Math.min(STARS, score));
		for (int i = 0; i < STARS; i++) {
			stars[i].setImageResource(rating >= i + 0.5f ? R.drawable.doota_ico_star_press
					: R.drawable.doota_ico_star_normal);
		}
	}

	public final float getRating() {
		return rating;
	}
}
