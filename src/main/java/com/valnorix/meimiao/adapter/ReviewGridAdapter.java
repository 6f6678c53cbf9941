/*
 * Shows each liker as a square avatar cell, sized so seven columns and six gaps fill the width
 * passed in. The grid can read the column count and spacing from here so its layout matches the
 * cells. A recycled ImageView is reused and reset to the default avatar before any load.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;

import java.util.List;

/**
 * The avatars of a show's likers in a grid of square cells filling the given width.
 */
public final class ReviewGridAdapter extends BaseListAdapter<UserInfo> {
    private static final int COLUMNS = 7;
    private final int spacing = DensityUtils.dpToPx(6);
    private final int cellSize;

    public ReviewGridAdapter(Context context, int width) {
        super(context);
        // Example: with width 700 and spacing 18 px, (700 - 108) / 7 = 84 px a cell; max keeps a
        // cell at least 1 px when the width is too narrow.
        cellSize = Math.max(1, (width - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    public int getNumColumns() {
        return COLUMNS;
    }

    public int getHorizontalSpacing() {
        return spacing;
    }

    /** The likers shown (the screen itself shows the count and the viewer's like). */
    public void setData(List<UserInfo> users, int likeCount, int likeStatus) {
        setItems(users);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView avatar = (ImageView) convertView;
        if (avatar == null) {
            avatar = new ImageView(context);
            avatar.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        UserInfo user = getItem(position);
        // Reset first so a recycled cell never shows the previous user's picture while loading or
        // when there is no portrait.
        avatar.setImageResource(R.drawable.default_avatar);
        if (user.portrait != null) {
            ImageLoader.getInstance(context).displayWithPlaceholder(user.portrait.originalUrl, avatar,
                    R.drawable.default_avatar, R.drawable.default_avatar);
        }
        return avatar;
    }
}
