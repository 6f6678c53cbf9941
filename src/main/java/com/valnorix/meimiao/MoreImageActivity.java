/*
 * Pages through the images cached in AppCache.imageInfos in a BannerView, starting at the
 * "position" extra. A new intent rebuilds the pager at its own position, and the activity closes
 * itself when the cache is null or empty.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.views.BannerView;

import java.util.ArrayList;
import java.util.List;

public class MoreImageActivity extends BaseActivity {
	/**
	 * Cleared and refilled with one inflated dot view per cached image on each initBanner call.
	 */
	List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_image);
		initBanner(getIntent().getIntExtra("position", 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initBanner(intent.getIntExtra("position", 0));

	}

	private void initBanner(int position) {
		if (AppCache.imageInfos == null || AppCache.imageInfos.size() == 0) {
			finish();
			return;
		}
		// Clamps an out-of-range start position to the first image. For example, with 5 images,
		// position 7 becomes 0.
		if (position >= AppCache.imageInfos.size()) {
			position = 0;
		}
		pageViews.clear();
		for (int i = 0; i < AppCache.imageInfos.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.dot_large_layout, null);
			pageViews.add(view);
		}
		BannerView mBannerPager = (BannerView) findViewById(R.id.pager);
		// A new adapter is set on each call, so a new intent replaces the previous pages.
		MoreImageAdapter adapter = new MoreImageAdapter(this, this);
        mBannerPager.setAdapter(adapter);
		mBannerPager.setCurrentItem(position);
	}

}
