/*
 * A LinearLayout that only adds two public fields, a discount string and a view, for callers to
 * fill in; it has no behavior of its own.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class GoodsDiscountBar extends LinearLayout {

    public String discountText;
    public View discountView;

    public GoodsDiscountBar(Context context) {
        super(context);
    }

    public GoodsDiscountBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
