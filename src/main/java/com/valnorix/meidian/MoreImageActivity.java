/*
 * Shows one image from the shared list FilterConfig.imageList full screen, picked by the
 * "position" intent extra, and closes when the image is tapped. A new intent to the running
 * instance re-reads the position and redraws, so the same screen can switch images.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.utils.FilterConfig;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.PathUtils;

public class MoreImageActivity extends BaseActivity implements OnClickListener {

	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_activity_show_more);
		// Defaults to 0 when the extra is missing. The position must lie within the list, or get
		// throws IndexOutOfBoundsException.
		mPosition = getIntent().getIntExtra("position", 0);
		showImages();
	}
	
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mPosition = intent.getIntExtra("position", 0);
		showImages();
	}



	/**
	 * Finishes when FilterConfig.imageList is null or empty. Otherwise only the entry at the
	 * requested position is shown, and only if its imageUrl is non-empty.
	 */
	private void showImages(){
		if(FilterConfig.imageList == null || FilterConfig.imageList.size() == 0){
			finish();
			return;
		}
		ImageInfo info = FilterConfig.imageList.get(mPosition);
		ImageView imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(this);
		if (!TextUtils.isEmpty(info.imageUrl)) {
			// The URL is sized for the target view before loading, and an ImageLoadCallback bound
			// to this activity receives the load events.
			ImageLoader.getInstance().displayImage(
			PathUtils.getSizedUrl(info.imageUrl, imageView), imageView, new ImageLoadCallback(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the image has this listener, so any tap on it closes the screen.
		finish();
	}

}
