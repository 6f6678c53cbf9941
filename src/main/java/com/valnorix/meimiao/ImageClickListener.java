/*
 * Starts MoreImageActivity from a comment screen image. The constructor copies the image of each
 * ContentItem into a new list. A click checks the clicked entry, publishes the list through
 * AppCache.imageInfos and passes only the position as an extra.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.ContentItem;
import com.valnorix.meimiao.utils.AppCache;

import java.util.ArrayList;
import java.util.List;

final class ImageClickListener implements View.OnClickListener {

	public ImageClickListener(final CommentActivity commentActivity, final List<ContentItem> imageList, final int position) {
		this.activity = commentActivity;
		// The list is built once here, so later changes to the list passed in are not seen; a null
		// list gives an empty one.
		this.imageList = new ArrayList<ImageInfo>();
		this.position = position;
		if (imageList != null) {
			for (int i = 0; i < imageList.size(); i++) {
				this.imageList.add(imageList.get(i).image);
			}
		}
	}

	final CommentActivity activity;

	private List<ImageInfo> imageList;
	private int position;

	@Override
	public final void onClick (final View view) {
		// The position must fall inside the list, and its entry must be non-null with a non-empty
		// originalUrl; with 3 images, position 3 ignores the click.
		if (imageList != null && imageList.size() > position && imageList.get(position) != null && !TextUtils.isEmpty(imageList.get(position).originalUrl)) {
			// The list travels through the static AppCache field rather than the intent, and each
			// click overwrites it.
			AppCache.imageInfos = imageList;
			Intent intent = new Intent(activity, MoreImageActivity.class);
			intent.putExtra("position", position);
			activity.startActivity(intent);
		}
	}
}
