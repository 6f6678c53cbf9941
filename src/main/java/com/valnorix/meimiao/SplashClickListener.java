/*
 * Click handler for a guide page: only a click on the last page, index guideImages.length - 1
 * (position 4 for five images), calls finishGuide, and clicks on other pages do nothing.
 */
package com.valnorix.meimiao;

import android.view.View;

final class SplashClickListener
    implements View.OnClickListener {
    final SplashPagerAdapter adapter;
    final int position;

    SplashClickListener(SplashPagerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        if(position == -1 + adapter.activity.guideImages.length)
            SplashActivity.finishGuide(adapter.activity);
    }
}
