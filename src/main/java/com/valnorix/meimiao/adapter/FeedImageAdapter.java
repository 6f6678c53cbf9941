/*
 * Binds ActivityItem entries to rows that show a poster image loaded with rounded corners. The
 * image height is computed from the poster's dimensions and the available width, so each row is
 * sized before the image loads. Each bind also records the row's position on a tagged view and
 * attaches a ShowClickListener built from the item and the holder.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ActivityItem;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageSize;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.ScreenMetrics;
import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * Adapter for ActivityItem rows. Each row shows a poster image sized to the screen width minus the
 * side margins. Tapping the row's container is handled by ShowClickListener.
 */
public final class FeedImageAdapter extends BaseListAdapter<ActivityItem> {
    Activity activity;

    public FeedImageAdapter(Activity paramActivity) {
        super(paramActivity);
        this.activity = paramActivity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the null check below, so a null entry still gets a listener but
        // its row content is left as it was.
        ActivityItem localActivity2 = getItem(position);
        FeedImageHolder localItemHolder2;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.feed_image_item, null);
            TypefaceUtils.applyTypeface(convertView);
            localItemHolder2 = new FeedImageHolder();
            localItemHolder2.container = ((ViewGroup) convertView.findViewById(R.id.twitter_layout));
            localItemHolder2.label = ((TextView) convertView.findViewById(R.id.tv_content));
            localItemHolder2.image = ((ImageView) convertView.findViewById(R.id.show_image));
            localItemHolder2.divider = convertView.findViewById(R.id.page_tag);
            convertView.setTag(localItemHolder2);
        } else {
            localItemHolder2 = (FeedImageHolder) convertView.getTag();
        }
        // The position is stored again on every bind, so a recycled row carries its current
        // position.
        localItemHolder2.divider.setTag(Integer.valueOf(position));
        // The listener is built from this item and this holder on every bind, so it never refers
        // to a row's earlier item.
        localItemHolder2.container.setOnClickListener(new ShowClickListener(this, localActivity2,
                localItemHolder2));
        if (localActivity2 != null) {
            if (localActivity2.acPoster != null) {
                // Twice the 4dp side margin is taken off the width; at 2 px per dp on a 1080 px
                // screen, 1080 - 16 = 1064 px is passed on.
                int i = 2 * DensityUtils.dpToPx(4.0F);
                ImageSize localSize = ImageUrlUtils.computeFitSize(localActivity2.acPoster.imageWidth, localActivity2.acPoster.imageHeight, ScreenMetrics.getInstance().getWidth() - i);
                ViewGroup.LayoutParams localLayoutParams = localItemHolder2.image.getLayoutParams();
                // The height is set to the computed value so the row has its
                // final size before the image arrives.
                localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                localLayoutParams.height = localSize.height;
                localItemHolder2.image.setLayoutParams(localLayoutParams);
                // The URL asks for the computed width and height, and the image is loaded with 5.0
                // rounded corners.
                ImageLoader.getInstance(this.activity).loadWithTransformation(ImageUrlUtils.buildImageUrl(localActivity2.acPoster.originalUrl,
                        localSize.width, localSize.height), localItemHolder2.image, ImageLoader.getInstance(this.activity).roundTransformation(5.0F));
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous item's
                // poster.
                localItemHolder2.image.setImageDrawable(null);
            }
        }
        return convertView;
    }
}
