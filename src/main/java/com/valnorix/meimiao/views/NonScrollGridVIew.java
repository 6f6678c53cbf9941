/*
 * A GridView that measures at its full content height, so all rows show when it sits inside
 * another scrolling container.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NonScrollGridVIew extends GridView {
    public NonScrollGridVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollGridVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can
        // hold, so AT_MOST imposes no practical limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
