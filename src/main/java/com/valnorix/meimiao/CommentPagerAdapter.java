/*
 * ViewPager adapter over the activity's pageViews list. It reads that list live on every call, so
 * the page count and views follow the list without caching anything here.
 */
package com.valnorix.meimiao;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class CommentPagerAdapter extends PagerAdapter {
    final CommentActivity activity;

    CommentPagerAdapter(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, so an identity comparison is enough.
        return view == object ? true : false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(this.activity.pageViews.get(position));
        // The key returned is the same view just added, which is what isViewFromObject expects.
        return this.activity.pageViews.get(position);
    }
}
