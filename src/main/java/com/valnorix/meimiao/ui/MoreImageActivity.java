/*
 * Shows the images held in the static FilterConfig.images list in a BannerView, starting at the
 * position given by the intent's position extra. onCreate and onNewIntent both go through
 * setupBanner, which closes the screen when there are no images, inflates one banner_item view per
 * image into imageViews and hands a BannerListener to the banner.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.FilterConfig;
import com.valnorix.meimiao.views.BannerView;

import java.util.ArrayList;
import java.util.List;

public class MoreImageActivity extends BaseActivity {
    List<View> imageViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_image);
        int position = getIntent().getIntExtra("position", 0);
        setupBanner(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int position = intent.getIntExtra("position", 0);
        setupBanner(position);
    }

    private void setupBanner(int position) {
        // A null or empty list leaves nothing to show, so the activity finishes at once.
        if (FilterConfig.images == null || FilterConfig.images.size() == 0) {
            finish();
            return;
        }
        // An index past the end falls back to the first image: with 3 images, position 5 becomes
        // 0, while position 2 is kept.
        if (position >= FilterConfig.images.size()) {
            position = 0;
        }
        for (int i = 0; i < FilterConfig.images.size(); i++) {
            View view = LayoutInflater.from(MoreImageActivity.this).inflate(R.layout.banner_item, null);
            imageViews.add(view);
        }
        BannerView bannerView = (BannerView) findViewById(R.id.banner_view);
        bannerView.setBannerListener(new BannerListener(this, this));
        bannerView.setCurrentPosition(position);
    }
}
