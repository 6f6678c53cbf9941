package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valnorix.meimiao.R;

/**
 * An order rating's four scores (goods, service, skill, environment), one line.
 */
public class RatingShowLayout extends TextView {

    public RatingShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScores(float first, float second, float third, float fourth) {
        setText(getContext().getString(R.string.rating_scores, first, second, third, fourth));
    }
}
