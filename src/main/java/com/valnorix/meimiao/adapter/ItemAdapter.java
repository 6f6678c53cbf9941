/*
 * Lists Show items as an optional image above an optional description. getView reuses a holder
 * cached in the row's tag and sizes the image to the screen width less 4dp on each side, loading
 * it with rounded corners. When the show has no picture it clears the image, so a recycled row
 * does not keep the old one. Listeners are attached on every bind with the current show.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageSize;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class ItemAdapter extends BaseArrayAdapter<Show> {
    Activity activity;

    public ItemAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Show show = getItem(position);
        final ItemTextViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.show_item1, null);
            TypefaceUtils.applyTypeface(convertView);
            holder = new ItemTextViewHolder();
            holder.container = (ViewGroup) convertView.findViewById(R.id.container);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemTextViewHolder) convertView.getTag();
        }
        // The divider carries the current position, refreshed on every bind because recycled rows
        // move between positions.
        holder.divider.setTag(Integer.valueOf(position));
        holder.container.setOnClickListener(new CommentClickListener(this, show));
        if (show != null && show.content != null && show.content.content != null) {
            // An image is shown only when count is positive and an image record exists.
            if (show.content.count > 0 && show.content.content.image != null) {
                // For example, a 1080px screen with dpToPx(4) of 12 leaves 1080 - 24 = 1056 for
                // the image.
                int width = ScreenInfo.getInstance().getWidth()
                        - 2 * DensityUtils.dpToPx(4f);
                ImageSize sz = ImageUrlUtils.computeFitSize(
                        show.content.content.image.imageWidth,
                        show.content.content.image.imageHeight, width);

                // The width fills the row and the height is fixed to the computed fit, so the row
                // has its final size before the bitmap arrives.
                ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = sz.height;
                holder.icon.setLayoutParams(params);
                String url = ImageUrlUtils.buildImageUrl(show.content.content.image.originalUrl,
                        sz.width, sz.height);
                int res = R.drawable.bg_default_show;
                ImageLoader
                        .getInstance(activity)
                        .displayWithAnimation(
                                url,
                                holder.icon,
                                res,
                                res,
                                ImageLoader.getInstance(activity).roundTransformation(2.5f), null);
            } else {
                // Restores WRAP_CONTENT and drops the drawable, undoing a previous bind's fixed
                // height and picture on a recycled row.
                ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.icon.setLayoutParams(params);
                holder.icon.setImageDrawable(null);
            }
        }
        // The description is hidden whenever show, content, content.content or desc is missing or
        // empty.
        if (show == null || show.content == null || show.content.content == null
                || TextUtils.isEmpty(show.content.content.desc)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(show.content.content.desc);
        }
        // Set on every bind, so the listeners refer to this row's current show and holder.
        holder.title.setOnClickListener(new CommentIconClickListener(this, show));
        holder.title.setOnLongClickListener(new LongClickCopyListener(this, holder));
        return convertView;
    }
}
