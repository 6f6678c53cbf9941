/*
 * Opens the full-size picture viewer at the tapped picture, handing over the list through AppCache
 * and the index as the position extra.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.MoreImageActivity;
import com.valnorix.meimiao.model.ContentItem;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.utils.AppCache;

import java.util.ArrayList;
import java.util.List;

/** A picture of the goods show: all its pictures, large, from this one (as the show detail does). */
final class PhotoClickListener implements View.OnClickListener {
	final SKUDetailActivity activity;
	final List<ContentItem> photos;
	final int position;

	PhotoClickListener(SKUDetailActivity activity, List<ContentItem> photos, int position) {
		this.activity = activity;
		this.photos = photos;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Each ContentItem contributes its image in order, so position still indexes the same
		// picture in the new list.
		List<ImageInfo> images = new ArrayList<ImageInfo>();
		for (ContentItem photo : photos) {
			images.add(photo.image);
		}
		// Stored before startActivity so the list is in place when the viewer opens.
		AppCache.imageInfos = images;
		activity.startActivity(new Intent(activity, MoreImageActivity.class).putExtra("position", position));
	}
}
