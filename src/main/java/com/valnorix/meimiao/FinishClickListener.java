/*
 * Closes the gallery activity that owns the adapter when a page is tapped; ImagePagerAdapter
 * attaches one of these to every page layout it instantiates.
 */
package com.valnorix.meimiao;

import android.view.View;

// 关闭当前图库页面
final class  FinishClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    FinishClickListener(final ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        adapter.activity.finish();
    }
}
