/*
 * ShowListAdapter variant whose cards show each show's cover image sized to the card. getView lets
 * the superclass build the row, then takes the ViewHolder from the returned view's tag and passes
 * it, with the same FeedShow, to bindCover.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.Size;

public final class ImageCardAdapter extends ShowListAdapter {

    public ImageCardAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View result = super.getView(position, convertView, parent);

        // The view returned by the superclass is expected to carry a ViewHolder as its tag.
        ViewHolder holder = (ViewHolder) result.getTag();
        FeedShow feedShow = getItem(position);
        bindCover(holder, feedShow);

        return result;
    }

    @Override
    protected final void bindCover(ViewHolder holder, FeedShow feedShow) {
        if (feedShow != null && feedShow.content != null && feedShow.content.cover != null) {
            int imageCount = feedShow.content.imageCount;
            // A cover image is loaded only when the show reports at least one image and has a
            // cover image. Otherwise the image is cleared, so a recycled row does not keep another
            // show's picture.
            if (imageCount > 0 && feedShow.content.cover.image != null) {
                // The computed height is applied to both the header layout and the cover view,
                // keeping the two the same height.
                Size size = computeCoverSize(feedShow);
                LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) holder.headerLayout.getLayoutParams();
                headerParams.height = size.height;
                holder.headerLayout.setLayoutParams(headerParams);

                // New RelativeLayout params replace the cover's own: full width, with the computed
                // height.
                RelativeLayout.LayoutParams covertParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size.height);
                holder.avatarView.setLayoutParams(covertParams);

                // The image URL is built for the exact target size, and upRoundTransformation is
                // applied at that same size with 5dp converted to pixels.
                String imageUrl = ImageUrlUtils.buildImageUrl(feedShow.content.cover.image.url, size.width, size.height);

                ImageLoader.getInstance(activity).loadInto(imageUrl,holder.avatarView,ImageLoader.getInstance(activity).upRoundTransformation(size.width, size.height,DensityUtils.dpToPx(5)));
            } else
                holder.avatarView.setImageDrawable(null);
            // The background and 1px top padding are applied whether or not an image loaded, but
            // only when the show has a cover at all.
            holder.avatarView.setBackgroundResource(R.drawable.user_bg);
            holder.avatarView.setPadding(0, 1, 0, 0);
        }
    }
}
