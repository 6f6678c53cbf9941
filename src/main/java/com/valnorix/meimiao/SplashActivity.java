/*
 * Shows a swipeable set of guide pages, one inflated page view for each guide drawable, with a
 * circle indicator tied to the pager. finishGuide ends the guide and starts MainActivity only when
 * the "model" extra was absent or 0.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.valnorix.meimiao.views.BannerView;
import com.melririo.android.widget.CirclePagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Read from the "model" extra with a default of 0. A value of 0 makes finishGuide open
     * MainActivity before finishing.
     */
    int modelIndex;
    int[]       guideImages = null;
    List<View>  guideViews  = new ArrayList<View>();

    // leaves the guide; opens the main screen only when no model was passed in
    static void finishGuide(SplashActivity activity) {
        if (activity.modelIndex == 0) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        modelIndex = getIntent().getIntExtra("model", 0);
        guideImages = new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
        // One guide view is inflated for each drawable, so guideViews ends up with three entries.
        for (int i = 0; i < guideImages.length; i++) {
            View guideView = LayoutInflater.from(this).inflate(R.layout.com_guide_item, null);
            guideViews.add(guideView);
        }
        BannerView banner = (BannerView) findViewById(R.id.splash_pager);
        // The adapter receives this activity twice, once as context and once as its owner.
        banner.setAdapter(new SplashPagerAdapter(this, this));
        CirclePagerIndicator indicator = (CirclePagerIndicator) findViewById(R.id.splash_indicator);
        indicator.setViewPager(banner);
        // The indicator's page count is taken from guideViews, so it follows the number of guide
        // drawables.
        indicator.setPageCount(guideViews.size());
        banner.setIndicator(indicator);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    float pageOffset = 0;
    private float lastOffset = 0;
}
