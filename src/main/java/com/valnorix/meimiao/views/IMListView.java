/*
 * Scrolls along with changes in height so that the row that was last visible keeps its distance
 * from the bottom edge.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 重写onSizeChanged方法，把最后一项item的top设置成上一次的top减去本次高度变化的差值
 */
public class IMListView extends ListView {
	public IMListView(Context context) {
		super(context);
	}
	public IMListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public IMListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 获取最后一项可见item
        int last = getLastVisiblePosition();
        // Child indices count only attached rows, so the adapter position is offset by the first
        // visible one. For example, shrinking from 1600 to 1000 px moves a row at top 1400 to 800.
        View view = getChildAt(last - getFirstVisiblePosition());
        if (view != null) {
            // 获取最后一项可见item的top位置
            int top = view.getTop();
            // top位置减去oldh-h的差值（也就是键盘的高度）
            setSelectionFromTop(last, top - (oldh - h));
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
        }
	}
}
