/*
 * Inflates the ba_home_item layout into this LinearLayout and applies the shared typeface to it.
 * Both constructors run the same setup, so XML inflation with or without a default style produces
 * the same children.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class BAHomeItemView extends LinearLayout {
	public BAHomeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

    private void initView(Context context) {
        // The layout is attached to this view, so applyTypeface below sees its children.
        LayoutInflater.from(context).inflate(R.layout.ba_home_item, this);
        TypefaceUtils.applyTypeface(this);
    }

	public BAHomeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initView(context);
	}

}
