/*
 * Shows user avatars as fixed-size grid cells. The constructor derives how many cells fit in the
 * given width, and callers read columnCount and rowHeight to size the grid. setItemsWithSelection
 * supplies the users together with a total count. Once that count reaches the column count only
 * one row is shown, and above it the last cell becomes a more icon.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.List;

public final class GridAdapter extends BaseListAdapter<UserInfo> {
    private int columnCount;
    private int columnWidth;
    private int rowHeight;
    private int cellSize = DensityUtils.dpToPx(30.0f);
    private int selectedCount;

    public GridAdapter(Context context, int width) {
        super(context);
        int dp = DensityUtils.dpToPx(8.0f);
        if (width > 0) {
            this.columnWidth = width;
        } else {
            this.columnWidth = ScreenInfo.getInstance().getWidth();
        }
        // Leftover pixels after fitting whole cells are spread across the columns and added to the
        // 8dp gap. For example, if dpToPx gives 30 and 8 and the width is 320, then 320 / 38 = 8
        // columns with remainder 16, so rowHeight = 8 + 16 / 8 = 10.
        int cellWidth = columnWidth % (cellSize + dp);
        columnCount = columnWidth / (cellSize + dp);
        rowHeight = dp + cellWidth / columnCount;
    }

    public final int getRowHeight() {
        return rowHeight;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    /**
     * selectedCount is the total the grid stands for, and getCount and getView compare it against
     * columnCount. No change notification is sent.
     */
    public final void setItemsWithSelection(List<UserInfo> items, int selectedCount) {
        super.setItems(items);
        this.selectedCount = selectedCount;
    }

    @Override
    public final int getCount() {
        // At or above the column count, exactly columnCount cells are shown. When the two are
        // equal, every cell is a user and no more cell appears.
        if (selectedCount >= columnCount) {
            return columnCount;
        } else {
            return super.getCount();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserInfo user = getItems().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_widget_user, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(cellSize, cellSize);
            convertView.setLayoutParams(params);
            TypefaceUtils.applyTypeface(convertView);
        }
        // Only when there are more users than cells does the last cell become the more icon, which
        // is tagged "more".
        if (selectedCount > columnCount && position == columnCount - 1) {
            ((ImageView) convertView).setImageResource(R.drawable.ic_filter_more);
            ((ImageView) convertView).setTag("more");
        } else {
            int image_id = R.drawable.widget_default_avatar;
            // userType 1 and 3 use the shopper avatar as both placeholder and fallback.
            if (user.userType == 1 || user.userType == 3) {
                image_id = R.drawable.widget_default_avatar_shopper;
            }
            if (user.portrait == null || TextUtils.isEmpty(user.portrait.originalUrl)) {
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageView) convertView).setImageResource(image_id);
            } else {
                String url = ImageUrlUtils.buildImageUrl(user.portrait.originalUrl, cellSize, cellSize);
                ImageLoader.getInstance(context).displayWithAnimation(url, (ImageView) convertView,
                        image_id, image_id,
                        ImageLoader.getInstance(context).circleTransformation(), null);
            }
        }
        return convertView;
    }
}
