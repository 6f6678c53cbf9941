/*
 * Binds UserInfo items to a grid of round avatar cells, with one extra count cell always in the
 * last position. The constructor works out how many 30dp cells plus 8dp gaps fit across the given
 * width, or across the screen width, and adds the leftover pixels to the spacing. setItems and
 * toggleUserItem store the likeCount and liked values that the count cell draws. toggleUserItem
 * also adds or removes the logged-in user in both a LikeInfo list and the adapter's items, then
 * refreshes the grid. getCount and getItemViewType together keep the cell count at most
 * columnCount and make the last position the count cell.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ScreenMetrics;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public final class AvatarGridAdapter extends BaseListAdapter<UserInfo> {
    /**
     * Number of cells that fit across gridWidth; getCount also uses it as the cap on the number of
     * cells.
     */
    private int columnCount;
    private Context context;
    private int gridWidth;
    private final int highlightColor;
    /**
     * Side length in pixels of every cell, avatar or count; it is also the pixel size requested
     * for avatar images.
     */
    private int itemSize;
    private final int normalColor;
    /**
     * Holds the likeCount argument of setItems or toggleUserItem; the count cell prints it as
     * text.
     */
    private int selectedMode;
    /**
     * Holds the liked argument: 0 draws the count cell with the inactive colour, icon and
     * background, and any other value uses the active ones.
     */
    private int selectedType;
    private int spacing;

    public AvatarGridAdapter(Context context, int width) {
        this(context, width, (byte) 0);
    }

    private AvatarGridAdapter(Context context, int width, byte paramByte) {
        super(context);
        this.context = context;
        this.highlightColor = context.getResources().getColor(R.color.btn_pink_text_color);
        this.normalColor = context.getResources().getColor(R.color.like_item_count);
        this.itemSize = DensityUtils.dpToPx(30.0F);
        int i = DensityUtils.dpToPx(8.0F);
        // A width of 0 or less falls back to the screen width.
        if (width > 0) {
            this.gridWidth = width;
        } else {
            this.gridWidth = ScreenMetrics.getInstance().getWidth();
        }
        // Each column takes one item plus one 8dp gap. Example at 1 px per dp with width 400: 400
        // / 38 gives 10 columns and a remainder of 20.
        int remainder = this.gridWidth % (i + this.itemSize);
        this.columnCount = (this.gridWidth / (i + this.itemSize));
        // Continuing the example, spacing is 8 + 20 / 10 = 10. The width must fit at least one
        // item plus one gap, because a columnCount of 0 makes this division throw
        // ArithmeticException.
        this.spacing = (i + remainder / this.columnCount);
    }

    /**
     * likeCount goes into selectedMode and liked into selectedType; the count cell reads both the
     * next time it is bound.
     */
    public final void setItems(List<UserInfo> paramList, int likeCount, int liked) {
        super.setItems(paramList);
        this.selectedType = liked;
        this.selectedMode = likeCount;
    }

    @Override
    public final int getCount() {
        // Fewer than columnCount items gives items + 1 cells, the extra being the count cell. From
        // columnCount on it is capped at columnCount. With 9 columns, 3 users give 4 cells and 20
        // users give 9.
        if (super.getCount() >= this.columnCount) {
            return this.columnCount;
        }
        return 1 + super.getCount();
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 20 users and 9 columns, positions 0 to 7 show the first 8 users and position 8 is
        // the count cell, so the users beyond that are not drawn.
        if (position == -1 + getCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, but it is replaced by the tagged one when
        // convertView is reused.
        GridHolder localGridHolder = new GridHolder();
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                convertView = this.inflater.inflate(R.layout.like_count_item, null);
                localGridHolder.imageView = ((ImageView) convertView.findViewById(R.id.iv_like));
                localGridHolder.countText = ((TextView) convertView.findViewById(R.id.tv_like));
                localGridHolder.containerLayout = ((LinearLayout) convertView.findViewById(R.id.layout_comment_like));
            } else {
                convertView = this.inflater.inflate(R.layout.image_grid_item, null);
                localGridHolder.imageView = ((ImageView) convertView);
            }
            TypefaceUtils.applyTypeface(convertView);
            // The square itemSize is set only when the cell is inflated; recycled cells keep the
            // size they already have.
            convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
            convertView.setTag(localGridHolder);
        } else {
            localGridHolder = (GridHolder) convertView.getTag();
        }

        if (getItemViewType(position) == 1) {

            // The number is turned into a String by concatenating it with an empty string.
            localGridHolder.countText.setText(this.selectedMode + "");
            localGridHolder.countText.setTextColor(
                    this.selectedType == 0 ? this.normalColor : this.highlightColor);
            localGridHolder.imageView.setImageResource(
                    this.selectedType == 0 ? R.drawable.ic_three_dots_inactive : R.drawable.ic_three_dots_active);
            localGridHolder.containerLayout.setBackgroundResource(this.selectedType == 0
                    ? R.drawable.item_inactive_bg : R.drawable.item_active_bg);
        } else {
            UserInfo localUserInfo = getItems().get(position);
            // userType 1 or 3 gets the plain headpic placeholder and every other type gets the VIP
            // one. The same drawable is passed for both drawable arguments of the loader.
            int i = R.drawable.bg_vip_headpic;
            if ((localUserInfo.userType == 1) || (localUserInfo.userType == 3)) {
                i = R.drawable.headpic;
            }
            // With a portrait URL, the image is requested at itemSize by itemSize and cropped to a
            // circle. Without one, the placeholder is set directly and scaled with FIT_CENTER.
            if ((localUserInfo.portrait != null) && (!TextUtils.isEmpty(localUserInfo.portrait.originalUrl))) {
                ImageLoader.getInstance(this.context).displayWithAnimation(ImageUrlUtils.buildImageUrl(
                                localUserInfo.portrait.originalUrl, this.itemSize, this.itemSize), (ImageView) convertView, i, i,
                        ImageLoader.getInstance(this.context).circleTransformation(), null);
            } else {
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageView) convertView).setImageResource(i);
            }
        }
        return convertView;
    }

    public final int getSpacing() {
        return this.spacing;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    /**
     * With isLike 0, the current user's first entry is removed from both lists. The break inside
     * the loop stops iteration before the next step could hit a ConcurrentModificationException.
     * Otherwise the user is put first in both lists.
     */
    public final void toggleUserItem(LikeInfo paramLikeInfo, int likeCount, int liked) {
        // The logged-in user must be non-null here, because its userId is compared in the loop
        // below.
        UserInfo localUserInfo = MyApplication.userInfo;
        this.selectedType = liked;
        this.selectedMode = likeCount;
        if (paramLikeInfo.isLike == 0) {
            int i = 0;
            for (UserInfo liker : paramLikeInfo.userInfos) {
                if ((liker != null) && (paramLikeInfo != null) && (liker.userId.equals(
                        localUserInfo.userId))) {
                    // The LikeInfo list loses the entry at index i. The adapter's items lose the
                    // same UserInfo object through remove(Object), which matches by equals and not
                    // by userId.
                    paramLikeInfo.userInfos.remove(i);
                    items.remove(liker);
                    break;
                }
                i++;
            }
        } else {
            // A null list is replaced with an empty one so the user can be inserted at index 0.
            if (paramLikeInfo.userInfos == null) {
                paramLikeInfo.userInfos = new ArrayList<>();
            }
            if (paramLikeInfo.userInfos != null) {
                paramLikeInfo.userInfos.add(0, localUserInfo);
                items.add(0, localUserInfo);
            }
        }
        // Redraws the avatars and the count cell with the new likeCount and liked values.
        notifyDataSetChanged();
    }
}
