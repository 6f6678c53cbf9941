package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;

/**
 * Five stars showing a score from 0 to 5 (a half star from .5 up). In mode 1 a tap on a star sets
 * the score and tells the listener; in mode 2 the bar only shows its score.
 */
public class MyRatingBar extends LinearLayout implements View.OnClickListener {
    public static final int MODE_EDIT = 1;
    public static final int MODE_SHOW = 2;
    private static final int STARS = 5;

    /** Told the score the user tapped. */
    public interface OnRatingListener {
        void onRating(MyRatingBar bar, float score);
    }

    private int mode = MODE_SHOW;
    private float score;
    private OnRatingListener listener;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setScore(0);
    }

    public final void setup(int mode, OnRatingListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public final float getScore() {
        return score;
    }

    public final void setScore(float score) {
        this.score = Math.max(0, Math.min(STARS, score));
        for (int i = 0; i < STARS; i++) {
            float left = this.score - i;
            ((ImageView) getChildAt(i)).setImageResource(left >= 1 ? R.drawable.rating_star_on
                    : left >= 0.5f ? R.drawable.rating_star_half : R.drawable.rating_star_off);
        }
    }

    @Override
    public void onClick(View v) {
        if (mode == MODE_EDIT) {
            setScore((Integer) v.getTag());
            if (listener != null) {
                listener.onRating(this, score);
            }
        }
    }
}
