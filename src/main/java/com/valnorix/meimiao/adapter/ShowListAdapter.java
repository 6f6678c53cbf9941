/*
 * Builds each row of the show feed. A row has a cover image sized to the screen, the post text, a
 * goods type label, a grid of liking users, a time line for some author types, and the author's
 * avatar and name. getView inflates or recycles the row, binds text and the grid, then calls
 * bindCover, bindTitle and bindUserInfo. It attaches fresh click listeners that read the row
 * position back from the divider view's tag. The requesting flag is shared with the like and
 * follow listeners, which ignore taps while it is set. activity is the context they use to start
 * screens and log events.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.ScreenMetrics;
import com.valnorix.meimiao.utils.Size;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class ShowListAdapter extends BaseListAdapter<FeedShow> {

    /**
     * Set by the like and follow listeners before sending and checked by them to skip taps;
     * FollowCallback clears it when the follow reply arrives.
     */
    protected boolean requesting = false;
    /**
     * Used by the listeners to start screens, open dialogs and log statistics events.
     */
    protected Activity activity;

    public ShowListAdapter(Activity act) {
        super(act);
        activity = act;
    }

    /**
     * Subclasses may return a holder subclass. It is called only when a new row view is inflated.
     */
    protected ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    /**
     * Runs once per inflated row, so per-row objects such as the avatar grid adapter are created
     * here and reused across recycled bindings.
     */
    protected void initViews(ViewHolder holder, View view, ViewGroup container) {
        holder.badgeView = (ImageView) view.findViewById(R.id.image_badge);
        holder.nameView = (TextView) view.findViewById(R.id.user_name);
        holder.descView = (TextView) view.findViewById(R.id.desc_text);
        holder.footerDivider = view.findViewById(R.id.thin_divider);
        holder.contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle_text);
        holder.titleView = (TextView) view.findViewById(R.id.goods_type);
        holder.arrowView = (ImageView) view.findViewById(R.id.arrow_image);
        holder.avatarView = (ImageView) view.findViewById(R.id.avatar_image);
        holder.headerLayout = (RelativeLayout) view.findViewById(R.id.layout_footer);
        holder.gridView = (GridView) view.findViewById(R.id.grid_avatar);
        // The grid gets the screen width less 21dp on each side. At 1080px and density 3 that is
        // 1080 - 126 = 954px.
        holder.gridAdapter = new AvatarGridAdapter(activity, ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(21f) * 2);
        holder.gridView.setAdapter(holder.gridAdapter);
        holder.dividerView = view.findViewById(R.id.thin_divider_header);
        holder.countView = (TextView) view.findViewById(R.id.shoe_count);
        holder.timeView = (TextView) view.findViewById(R.id.time_text);
        holder.moreIcon = (ImageView) view.findViewById(R.id.more_icon);
    }

    /**
     * 获取ListView中序号为position的条目需要显示的视图
     *
     * @param position    需要显示的条目的索引号
     * @param convertView 可以在条目视图变化时重用的已有视图
     * @param parent      放置视图的容器
     * @return 返回需要显示的视图
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        FeedShow item = getItem(position);
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_show_list, null);
            TypefaceUtils.applyToView(view);
            holder = createViewHolder();
            initViews(holder, view, parent);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Stored on every bind, recycled or not, because the click listeners read the current
        // position from this tag when clicked.
        holder.dividerView.setTag(position);
        // Listeners are rebuilt on each bind so that a recycled view acts on the item it now
        // shows, not the one it showed before.
        holder.contentContainer.setOnClickListener(new CommentButtonClickListener(this, item, holder));
        bindCover(holder, item);
        // The subtitle is hidden when the post has no text, so a recycled row does not keep
        // showing the previous text.
        if (TextUtils.isEmpty(item.content.detail.text)) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(item.content.detail.text);
        }
        holder.subtitleView.setOnClickListener(new CommentTextClickListener(this, item, holder));
        holder.subtitleView.setOnLongClickListener(new CopyTextLongClickListener(this, holder));
        StringBuilder sb = new StringBuilder();
        if (null != item.goodsInfo && !TextUtils.isEmpty(item.goodsInfo.goodsType)) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(item.goodsInfo.goodsType);
        }
        // The label is hidden when no goods type was appended.
        if (sb.length() > 0) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(sb.toString());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // The like grid is shown only when at least one liking user is listed. Its column count
        // and spacing come from the grid adapter, which was sized with the width given in
        // initViews.
        if (item != null && item.likeInfo != null && item.likeInfo.users != null && item.likeInfo.users.size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.gridView.setNumColumns(holder.gridAdapter.getColumnCount());
            holder.gridView.setHorizontalSpacing(holder.gridAdapter.getSpacing());
            holder.gridAdapter.setItems(item.likeInfo.users, item.likeInfo.total, item.likeInfo.liked);
            holder.gridAdapter.notifyDataSetChanged();
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
        holder.gridView.setOnItemClickListener(new ListItemClickListener(this, holder, item));
        // The time line appears only for authors of type 1 or 3 with shop info. Time and view
        // count are joined with no separator, and either part may be absent.
        if (item != null && item.shopInfo != null && item.userInfo != null && (item.userInfo.type == 1 || item.userInfo.type == 3)) {
            holder.timeView.setVisibility(View.VISIBLE);
            String timeAndViewCount = "";
            if (!TextUtils.isEmpty(item.shopInfo.time)) {
                timeAndViewCount = item.shopInfo.time;
            }
            if (!TextUtils.isEmpty(item.shopInfo.viewCount)) {
                timeAndViewCount += item.shopInfo.viewCount;
            }
            holder.timeView.setText(timeAndViewCount);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        bindTitle(holder, item);
        bindUserInfo(holder, item);
        return view;
    }

    /**
     * With at least one image, the header and image view take the computed cover height and the
     * image is loaded behind a loading drawable. Otherwise both wrap their content and the
     * drawable is cleared, so a recycled row shows no stale cover.
     */
    protected void bindCover(ViewHolder holder, FeedShow item) {
        // Returns without touching the layout when content or its detail is missing.
        if ((null == item) || (null == item.content) || (null == item.content.detail)) {
            return;
        }
        if ((item.content.imageCount > 0) && (null != item.content.detail.image)) {
            Size coverSize = computeCoverSize(item);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.headerLayout.getLayoutParams();
            layoutParams.height = coverSize.height;
            holder.headerLayout.setLayoutParams(layoutParams);
            holder.avatarView.setLayoutParams(new RelativeLayout.LayoutParams(-1, coverSize.height));
            String url = ImageUrlUtils.buildImageUrl(item.content.detail.image.url, coverSize.width, coverSize.height);
            ImageLoader.getInstance(activity).loadWithPlaceholder(url, holder.avatarView,
                    R.drawable.bg_loading, R.drawable.bg_loading);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.headerLayout.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.headerLayout.setLayoutParams(layoutParams);
            holder.avatarView.setLayoutParams(new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT));
            holder.avatarView.setImageDrawable(null);
        }
    }

    /**
     * Returns 0 by 0 when any link in the image chain is missing. Otherwise the available width is
     * the screen less 4dp per side, for example 1080 - 24 = 1056px at density 3, and
     * ImageUrlUtils.computeSize gets it with the image's own width and height.
     */
    protected static Size computeCoverSize(FeedShow feed) {
        Size size = new Size(0, 0);
        if ((null == feed) || (null == feed.content) || (null == feed.content.detail) || (null == feed.content.detail.image)) {
            return size;
        }
        int width = ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(4f) * 2;
        return ImageUrlUtils.computeSize(feed.content.detail.image.width, feed.content.detail.image.height, width);
    }

    /**
     * Shows the goods count label over the cover, or hides it when there is no count text.
     */
    protected void bindTitle(ViewHolder holder, FeedShow feed) {
        if ((null == feed) || (null == feed.goodsInfo) || TextUtils.isEmpty(feed.goodsInfo.countText)) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(feed.goodsInfo.countText);
            Size coverSize = computeCoverSize(feed);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.countView.getLayoutParams();
            // Places the label 51dp plus its own height above the cover's bottom edge. For a
            // 1000px cover at density 3, 51dp is 153px, so a 60px label gets a top margin of
            // 787px.
            layoutParams.topMargin = coverSize.height - DensityUtils.dpToPx(51f) - layoutParams.height;
            holder.countView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the footer divider only when author info exists. Avatar and name listeners are
     * attached for every row, including rows with no author.
     */
    protected final void bindUserInfo(ViewHolder holder, FeedShow item) {
        if ((null == item) || (null == item.userInfo)) {
            holder.footerDivider.setVisibility(View.GONE);
        } else {
            holder.footerDivider.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.userInfo.userName);
            // Authors of type 1 or 3 get the round placeholder and all others the square one. The
            // same resource is set directly when no avatar URL exists.
            int resId = R.drawable.bg_loading_square;
            if (item.userInfo.type == 1 || item.userInfo.type == 3) {
                resId = R.drawable.bg_loading_round;
            }
            if (item.userInfo.portrait != null && (!TextUtils.isEmpty(item.userInfo.portrait.avatarUrl))) {
                ImageLoader.getInstance(activity).loadWithAnimation(item.userInfo.portrait.avatarUrl, holder.badgeView,
                        resId, resId, ImageLoader.getInstance(activity).roundTransformation(), null);
            } else {
                holder.badgeView.setImageResource(resId);
            }

            // Any positive iconFlag shows the more icon; zero or negative hides it.
            if (item.userInfo.iconFlag > 0) {
                holder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                holder.moreIcon.setVisibility(View.GONE);
            }
        }

        //设置点击事件
        holder.badgeView.setOnClickListener(new AvatarClickListener(this, holder, item));
        holder.nameView.setOnClickListener(new NicknameClickListener(this, holder, item));
    }
}
