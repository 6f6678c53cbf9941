/*
 * Inflates the me_good_item layout into this LinearLayout and applies the shared typeface to it
 * from all three constructors. Code that creates it directly and XML inflation therefore produce
 * the same child views.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class GoodItemView extends LinearLayout {
	public GoodItemView(Context context) {
		super(context);
        initView(context);
	}

	public GoodItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView(context);
	}

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.me_good_item, this);
        TypefaceUtils.applyTypeface(this);
    }

	public GoodItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initView(context);
	}

}
