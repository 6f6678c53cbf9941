/*
 * Welcome screen that shows three splash pages in a BannerView with a circle pager indicator.
 * onCreate reads the start mode from the "model" extra and inflates one page view per image id
 * into pageViews. The adapter and indicator are built from those views. enterHome closes the
 * screen, first opening the home activity when in the default mode.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.home.MainActivity;
import com.valnorix.meimiao.views.BannerView;
import com.melririo.android.widget.CirclePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class SplashActivity extends BaseActivity {

	int startMode;
	int imageIds[] = null;
	List<View> pageViews = new ArrayList<View>();
	float offset = 0.0f;
	private float scale = 0.0f;

	// 默认模式下进入首页，然后关闭欢迎页
	void enterHome() {
		// Only mode 0 (also the default when the "model" extra is missing) opens MainActivity with
		// scheme_name home_vip. Any other mode just finishes, which returns to whatever started
		// this screen.
		if (startMode == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("scheme_name", "home_vip");
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash);

		startMode = getIntent().getIntExtra("model", 0);

		imageIds = new int[] { R.drawable.splash1, R.drawable.splash2,
				R.drawable.splash3 };

		// 加载资源
		LayoutInflater inflater = LayoutInflater.from(this);

		// One splash_item view is inflated per image id, so pageViews holds three views and the
		// count passed to the indicator below is 3.
		for (int i = 0; i < imageIds.length; i++) {
			View view = inflater.inflate(R.layout.splash_item, null);
			pageViews.add(view);
		}

		BannerView bannerView = (BannerView) findViewById(R.id.bannerview);
		SplashPagerAdapter adapter = new SplashPagerAdapter(this, this);
		bannerView.setAdapter(adapter);

		CirclePagerIndicator indicator = (CirclePagerIndicator) findViewById(R.id.indicator);
		indicator.a(bannerView);
		indicator.a(pageViews.size());
		bannerView.setIndicator(indicator);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
