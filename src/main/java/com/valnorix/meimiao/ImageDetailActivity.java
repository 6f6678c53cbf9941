/*
 * Shows one image full-screen with zoom: the image at "url_temp" is displayed at once, and when
 * "url" is present Picasso loads it into an ImageZoomHandler, which also handles touches on the
 * image view and knows the hint and close views.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valnorix.meimiao.imagezoom.ImageZoomHandler;
import com.valnorix.meimiao.utils.ImageLoader;
import com.squareup.picasso.Picasso;

/**
 * 图片详情
 * 
 */
public class ImageDetailActivity extends BaseActivity{

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_detail);
    
    String url = getIntent().getStringExtra("url");
    String tempUrl = getIntent().getStringExtra("url_temp");
    
    ImageView imageView = (ImageView)findViewById(R.id.image);
    imageView.setLongClickable(true);
    View hintView = findViewById(R.id.hint);
    View closeView = findViewById(R.id.close_button);
    closeView.setOnClickListener(new ImageDetailCloseListener(this));
    // The temporary image fills the view right away so something is visible while the full image
    // loads.
    ImageLoader.getInstance(this).display(tempUrl, imageView);
    ImageZoomHandler handler = new ImageZoomHandler(imageView, hintView, this, closeView);
    // With no "url" extra only the temporary image is shown, though the zoom handler still
    // receives touches.
    if(!TextUtils.isEmpty(url)){
      Picasso.with(this).load(url).into(handler);
    }
    imageView.setOnTouchListener(handler);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

}
