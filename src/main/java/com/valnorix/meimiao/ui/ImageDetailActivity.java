/*
 * Shows one image with touch handling: the "url_temp" extra is displayed at once through
 * ImageLoader. When "url" is non-empty, Picasso loads it into an ImageTouchHandler, which also
 * serves as the image view's touch listener and is given the progress view and back button.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.widget.ImageTouchHandler;
import com.squareup.picasso.Picasso;

/**
 * 图片详情页面
 */
public class ImageDetailActivity extends BaseActivity {
	
	@Override
	public void onCreate(final Bundle bundle) {
		
		super.onCreate(bundle);
		setContentView(R.layout.activity_image_detail);
		
		final String url = getIntent().getStringExtra("url");
		final String urlTemp = getIntent().getStringExtra("url_temp");
		
		final ImageView imageView = (ImageView) findViewById(R.id.detail_image);
		imageView.setLongClickable(true);
		
		final View detailProgressBar = findViewById(R.id.detail_loading);
		final View backButton = findViewById(R.id.back_button);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		// Shown first so the view has content while the "url" image loads.
		ImageLoader.getInstance().display(urlTemp,imageView);
		
		final ImageTouchHandler imageTouchAndZoomListener = new ImageTouchHandler(imageView, detailProgressBar, this, backButton);
		
		// With an empty "url" only the url_temp image is shown, though touch handling is still
		// attached.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(this).load(url).into(imageTouchAndZoomListener);
		}
		
		imageView.setOnTouchListener(imageTouchAndZoomListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
