package com.valnorix.meimiao;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Guide pager. Page i uses guideViews[i] and guideImages[i], so both lists must have matching
 * order and length.
 */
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
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // Detaches the page's view when it leaves, so instantiateItem can add it again later.
        viewgroup.removeView((View)activity.guideViews.get(i));
    }

    @Override
    public final int getCount()
    {
        // A null view list gives zero pages.
        int count;
        if(activity.guideViews == null)
            count = 0;
        else
            count = activity.guideViews.size();
        return count;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View view = (View)activity.guideViews.get(i);
        ((ImageView)view.findViewById(R.id.guide_image)).setImageResource(activity.guideImages[i]);
        viewgroup.addView(view);
        // Listeners are set again each time a page is instantiated.
        view.setOnClickListener(new SplashClickListener(this, i));
        view.setOnTouchListener(new SplashTouchListener(this, i));
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        // instantiateItem returns the view itself as the page key.
        return view == obj;
    }
}
