/*
 * Shows ShowItem rows with an optional load-more footer. When loading is enabled, addLoadingItem
 * appends a null placeholder, getView draws the last position as the footer, and removeLoadingItem
 * takes that last entry off again. The footer view is built once and then reused. Neither
 * placeholder call notifies the list.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.ShowItem;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreFooterView;
import com.valnorix.meimiao.views.LoadMoreState;

public final class LoadMoreAdapter extends BaseArrayAdapter<ShowItem> {
    private LoadMoreFooterView footerView;
    private boolean loadMoreEnabled = false;
    private View.OnClickListener footerClickListener;

    public LoadMoreAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Removes whatever entry is last, so each call must follow a matching addLoadingItem.
     */
    public final void removeLoadingItem() {
        if (loadMoreEnabled) {
            items.remove(getCount() - 1);
        }
    }

    public final void addLoadingItem() {
        if (loadMoreEnabled) {
            items.add(null);
        }
    }

    /**
     * While enabled, the last position is always drawn as the footer. A null placeholder must
     * therefore be present, or the last real item is hidden.
     */
    public final void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    /**
     * Has no effect until getView has created the footer.
     */
    public final void setFooterState(LoadMoreState state) {
        if (loadMoreEnabled && footerView != null) {
            footerView.setState(state);
        }
    }

    /**
     * The listener is read only when the footer is first built, so it must be set before the
     * footer row is first shown.
     */
    public final void setFooterClickListener(View.OnClickListener listener) {
        this.footerClickListener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (loadMoreEnabled && position == getCount() - 1) {
            if (footerView == null) {
                Context context = parent.getContext();
                // The footer width comes from the parent's measured width at the first footer
                // bind.
                int width = parent.getMeasuredWidth();
                footerView = new LoadMoreFooterView(context);
                footerView.setMoreClickListener(footerClickListener);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(params);
            }
            // Every bind resets the footer to MORE, overriding any state set earlier.
            footerView.setState(LoadMoreState.MORE);
            return footerView;
        }

        // The list can hand back the footer as the recycled view for a normal row. Its tag holds
        // no ItemViewHolder, so a fresh row is inflated instead.
        if (convertView == null || convertView == footerView) {
            convertView = inflater.inflate(R.layout.profile_like_item, parent, false);
            TypefaceUtils.applyTypeface(convertView);
            holder = new ItemViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.like_count);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.extra = (TextView) convertView.findViewById(R.id.extra);
            convertView.setTag(holder);
        }

        Context context = convertView.getContext();
        holder = (ItemViewHolder) convertView.getTag();
        ShowItem show = items.get(position);
        // The image is taken from content.content only when both levels exist; otherwise no load
        // is started.
        ImageInfo image = show.content != null && show.content.content != null ? show.content.content.image : null;
        if (image != null) {
            ImageLoader
                    .getInstance(context)
                    .displayWithAnimation(
                            image.originalUrl,
                            holder.image,
                            R.drawable.image_placeholder_1x1,
                            R.drawable.image_placeholder_1x1,
                            ImageLoader.getInstance(context).roundTransformation(3.0f), null);
        }
        if (show.likeInfo != null) {
            holder.title.setText(String.valueOf(show.likeInfo.count));
        } else {
            holder.title.setText("");
        }
        if (show.goodsInfo != null) {
            holder.subtitle.setText(show.goodsInfo.goodsTitle);
            holder.extra.setText(show.goodsInfo.goodsPriceWord);
        } else {
            holder.subtitle.setText("");
            holder.extra.setText("");
        }
        return convertView;
    }

    public final String getTitle(int position) {
        return items.get(position).showId;
    }
}
