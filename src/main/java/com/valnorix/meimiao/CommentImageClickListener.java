/*
 * Opens the MoreImageActivity viewer when a comment image is tapped. The constructor copies each
 * item's image into a list owned by this listener. onClick checks the tapped position, then
 * publishes the list through the static AppCache.imageInfos. It passes only the position as an
 * extra, so the viewer must read the images from that cache.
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

final class CommentImageClickListener implements View.OnClickListener {
    final CommentActivity activity;
    private List<ImageInfo> images;
    private int position;

    public CommentImageClickListener(CommentActivity activity, List<ContentItem> imageList, int position) {
        this.activity = activity;
        this.images = new ArrayList();
        this.position = position;
        // Null images are copied as well, so list indices stay aligned with the position given.
        for (int i = 0; i < imageList.size(); i++) {
            this.images.add(imageList.get(i).image);
        }
    }

    @Override
    public final void onClick(View v) {
        // A position past the end, a null image or an empty original URL makes the tap do nothing.
        if (this.images != null && this.images.size() > this.position) {
            if (this.images.get(this.position) != null) {
                if (!TextUtils.isEmpty(this.images.get(this.position).originalUrl)) {
                    AppCache.imageInfos = this.images;
                    Intent intent = new Intent(this.activity, MoreImageActivity.class);
                    intent.putExtra("position", this.position);
                    this.activity.startActivity(intent);
                }
            }
        }
    }
}
