/*
 * Feeds a one-row grid of round liker avatars that ends in a "more" cell showing a count. The
 * constructor fits as many 30dp cells with 8dp gaps as the width allows, then spreads the leftover
 * pixels into the horizontal gap; callers read the results through getColumnCount and
 * getHorizontalSpacing. setItems replaces the whole list. updateMembers adds or removes the
 * current user locally after a like or unlike. Both also set the count and the liked mode that
 * colour the more cell.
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
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于赞列表的头像adapter
 * 
 */
public final class ImageGridAdapter extends BaseArrayAdapter<UserInfo> {

    private Context context;
    private int mode = 0;// 0 未点赞; 1 已经点赞
    /**
     * Number drawn in the more cell.
     */
    private int moreCount = 0;

    private final int activeColor;
    private final int inactiveColor;
    /**
     * Width the cells are fitted into; the screen width is used when the constructor gets a width
     * of zero or less.
     */
    private int gridWidth = 0;
    private int cellSize = 0;
    private int columnCount = 0;//列数
    private int horizontalSpacing = 0;//水平间隙

    public ImageGridAdapter(Context context, int width) {
        super(context);
        this.context = context;
        activeColor = context.getResources().getColor(R.color.btn_pink_text_color);
        inactiveColor = context.getResources().getColor(R.color.like_item_count);
        
        //默认单元宽高
        cellSize = DensityUtils.dpToPx(30);
        //单元间隙
        int verticalSpacing = DensityUtils.dpToPx(8);
        if (width > 0) {
            gridWidth = width;
        } else {
            gridWidth = ScreenInfo.getInstance().getWidth();
        }
        // With a cellSize of 90 px and a gap of 24 px on a 1080 px width, each slot is 114 px.
        // Nine columns use 1026 px and leave 54 px, so the gap becomes 24 + 54 / 9 = 30 px.
        int availableSpace = gridWidth % (cellSize + verticalSpacing);
        //获取列数
        columnCount = gridWidth / (cellSize + verticalSpacing);
        //计算水平间隙
        horizontalSpacing = verticalSpacing + availableSpace / columnCount;
    }

    public void setItems(List<UserInfo> users, int moreCount, int mode) {
        super.replaceAll(users);
        this.mode = mode;
        this.moreCount = moreCount;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // The grid never goes past one row. With fewer users than columns, every user gets a cell
        // plus the more cell: 3 users and 9 columns give 4 cells. Otherwise the row is full and
        // the last user slot goes to the more cell: 12 users give 9 cells, 8 of them avatars.
        return count >= columnCount ? columnCount : count + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the more cell, so with no users position 0 is the more cell.
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This fresh holder is kept only for a newly inflated view; a recycled view brings its own
        // holder from its tag.
        LikeGridViewHolder holder = new LikeGridViewHolder();

        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(R.layout.list_item_like_more, null);
                holder.image = (ImageView) convertView.findViewById(R.id.more_image);
                holder.text = (TextView) convertView.findViewById(R.id.more_text);
                holder.container = (LinearLayout) convertView.findViewById(R.id.more_container);
            } else {
                convertView = inflater.inflate(R.layout.image_grid_item, null);
                holder.image = (ImageView) convertView;
            }
            TypefaceUtils.applyTypeface(convertView);
            // Inflating with a null parent leaves the view without layout params, so the square
            // cell size is set here.
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            convertView.setTag(holder);
        } else {
            holder = (LikeGridViewHolder) convertView.getTag();

        }

        if (getItemViewType(position) == 1) {
            // Count, text colour, icon and background are all rebound on each call, because a
            // recycled more cell still shows the previous mode.
            holder.text.setText("" + moreCount);
            holder.text.setTextColor(mode == 0 ? inactiveColor : activeColor);
            holder.image.setImageResource(mode == 0 ? R.drawable.ic_three_dots_inactive
                    : R.drawable.ic_three_dots_active);
            holder.container.setBackgroundResource(mode == 0 ? R.drawable.item_inactive_bg
                    : R.drawable.item_active_bg);
        } else {
            UserInfo user = getItems().get(position);

            // Users of type 1 or 3 get the plain head placeholder; every other type gets the VIP
            // one.
            int defaultDrawable = R.drawable.bg_vip_headpic;
            if (user.userType == 1 || user.userType == 3) {
                defaultDrawable = R.drawable.headpic;
            }
            if (user.portrait == null || TextUtils.isEmpty(user.portrait.originalUrl)) {
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageView) convertView).setImageResource(defaultDrawable);
            } else {
                // The portrait is requested at cell size and drawn round, with the placeholder
                // passed for both of the loader's fallback drawables.
                String url = ImageUrlUtils.buildImageUrl(user.portrait.originalUrl, cellSize, cellSize);
                ImageLoader.getInstance(context).displayWithAnimation(url,
                        (ImageView) convertView, defaultDrawable, defaultDrawable,
                        ImageLoader.getInstance(context).circleTransformation(), null);
            }
        }
        return convertView;
    }

    public int getHorizontalSpacing(){
        return horizontalSpacing;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void updateMembers(LikeInfo likeInfo, int moreCount, int mode) {
        UserInfo me = MyApplication.userInfo;
        this.mode = mode;
        this.moreCount = moreCount;

        // isLike 0 means the current user has just unliked. The first entry whose userId matches
        // is removed from likeInfo's list (by the counted index) and from this adapter's items.
        // The loop breaks at once, so the list is never iterated again after the removal.
        if (likeInfo.isLike == 0) {
            int i = 0;
            for (UserInfo userInfo : likeInfo.userInfos != null ? likeInfo.userInfos : new ArrayList<UserInfo>()) {
                if (userInfo != null && likeInfo != null && userInfo.userId.equals(me.userId)) {
                    likeInfo.userInfos.remove(i);
                    items.remove(userInfo);
                    break;
                }
                i++;
            }

        } else {
            // Otherwise the current user is put first in both lists, and likeInfo's list is
            // created if it was null.
            if (likeInfo.userInfos == null) {
                likeInfo.userInfos = new ArrayList<UserInfo>();
            }
            if (likeInfo.userInfos != null) {
                likeInfo.userInfos.add(0, me);
                items.add(0, me);
            }

        }

        // Redraws the grid, including the more cell with its new count and mode.
        notifyDataSetChanged();
    }

}
