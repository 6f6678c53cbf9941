package com.valnorix.meimiao.feature.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.PathUtils;

/**
 * The pictures of a rating form, each a row of the screen's photo container: the picture (its
 * file path as tag) and what is written under it. Knows whether the form was changed, whether the
 * location goes with the rating (the screen's location row and switch follow it), and whether the
 * pictures are being uploaded (the screen's request is in flight).
 */
final class RatingPicAdapter {
	private final BaseActivity activity;
	private final LinearLayout container;
	private boolean edited;
	private boolean locationEnabled;

	RatingPicAdapter(BaseActivity activity) {
		this.activity = activity;
		this.container = (LinearLayout) activity.findViewById(R.id.photo_container);
	}

	ImageView getPicView(int index) {
		return (ImageView) container.getChildAt(index).findViewById(R.id.create_image);
	}

	TextView getDescView(int index) {
		return (TextView) container.getChildAt(index).findViewById(R.id.create_desc);
	}

	/** Shows the picture at path, scaled down to the row's size, and keeps the path as tag. */
	void loadPic(ImageView imageView, String path) {
		imageView.setTag(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = Math.max(1, PathUtils.getImageSize(activity));
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	boolean isEdited() {
		return edited;
	}

	void setEdited(boolean edited) {
		this.edited = edited;
	}

	boolean isUploading() {
		return activity.requestInFlight;
	}

	boolean isLocationEnabled() {
		return locationEnabled;
	}

	void setLocationEnabled(boolean enabled) {
		locationEnabled = enabled;
		View icon = activity.findViewById(R.id.switch_location_enable);
		View row = activity.findViewById(R.id.location_layout);
		if (icon != null) {
			icon.setSelected(enabled);
		}
		if (row != null) {
			row.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}
}
