/*
 * Pages SplashActivity's prebuilt guide views in a ViewPager. Each page reuses the view at its
 * index in guideViews and takes its image from guideImages at the same index. It also gets click
 * and touch listeners that end the guide from the last page. The page key is the view itself.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class SplashPagerAdapter extends PagerAdapter
{

    final SplashActivity activity;
    private Context context;

    public SplashPagerAdapter(SplashActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int position, Object pageKey)
    {
        // Removes the same view instance that instantiateItem added at this index.
        viewgroup.removeView(activity.guideViews.get(position));
    }

    @Override
    public final int getCount()
    {
        int count;
        // A null view list gives zero pages, so the pager shows nothing.
        if(activity.guideViews == null)
            count = 0;
        else
            count = activity.guideViews.size();
        return count;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int position)
    {
        View view = activity.guideViews.get(position);
        ((ImageView)view.findViewById(R.id.guide_image)).setImageResource(activity.guideImages[position]);
        viewgroup.addView(view);
        view.setOnClickListener(new SplashClickListener(this, position));
        view.setOnTouchListener(new SplashTouchListener(this, position));
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object pageKey)
    {
        // Matches because instantiateItem returns the view itself as the page key.
        return view == pageKey;
    }
}
