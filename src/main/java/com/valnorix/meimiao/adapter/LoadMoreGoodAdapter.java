/*
 * Shows GoodsShow entries as good_item cells, with an optional load-more footer at the last
 * position. When load more is enabled, addFooter appends a null entry as the footer marker, and
 * getView renders the last position as a single LoadMoreFooterView that it creates once and
 * reuses. Every other position inflates or recycles a good_item view with a GoodViewHolder and
 * fills in its image, title, subtitle and shop details. addFooter, removeFooter and setFooterState
 * do nothing unless enableLoadMore has been called first.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ScreenMetrics;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.ListState;
import com.valnorix.meimiao.views.LoadMoreFooterView;

/**
 * 加载更多的ItemView
 */

public final class LoadMoreGoodAdapter extends BaseListAdapter<GoodsShow> {

    /**
     * Created lazily by the first getView for the footer position and then reused, so it is null
     * until that bind.
     */
    private LoadMoreFooterView footerView;
    private View.OnClickListener footerClickListener;
    private final int itemWidth;

    public LoadMoreGoodAdapter(Context context) {
        super(context);

        // Same split as the two-column rows: half of the screen width minus 30dp, used for the
        // square image.
        itemWidth = (ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(30.0F)) / 2;
    }

    /**
     * This removes whatever entry is last, not only a null marker, so it is only correct after a
     * matching addFooter.
     */
    public void removeFooter() {
        if (loadMoreEnabled) {
            super.items.remove(getCount() - 1);
        }
    }

    /**
     * The null entry only reserves the footer slot; getView never reads it as a show.
     */
    public void addFooter() {
        if (loadMoreEnabled) {
            super.items.add(null);
        }
    }

    private boolean loadMoreEnabled = false;

    public void enableLoadMore() {
        loadMoreEnabled = true;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    /**
     * This has no effect until the footer view exists, and the next bind of the footer resets the
     * state to LOADING.
     */
    public void setFooterState(int state) {
        if (loadMoreEnabled && footerView != null) {
            footerView.setState(state);
        }
    }


    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // When load more is enabled, the last position is always treated as the footer, whether or
        // not a null marker was added.
        if (loadMoreEnabled && position == getCount() - 1) {
            if (footerView == null) {
                final Context context = parent.getContext();
                // The footer takes the parent's measured width, and its height wraps its content.
                final int width = parent.getMeasuredWidth();
                footerView = new LoadMoreFooterView(context);
                footerView.setLoadMoreClickListener(footerClickListener);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(params);
            }
            footerView.setState(ListState.LOADING);

            convertView = footerView;
        } else {

            // The shared footer view can come back as convertView for an ordinary position. It has
            // no GoodViewHolder tag, so a fresh item view is inflated instead of reusing it.
            if (convertView == null || convertView == footerView) {
                convertView = inflater.inflate(R.layout.good_item,parent,false);

                TypefaceUtils.applyToView(convertView);
                GoodViewHolder holder = new GoodViewHolder();

                holder.image = (ImageView) convertView.findViewById(R.id.image);

                // The image is forced square at itemWidth once, at inflation, since recycled views
                // keep these layout params.
                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                imgParams.height = itemWidth;
                imgParams.width = itemWidth;
                holder.image.setLayoutParams(imgParams);

                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
                holder.detail = (TextView) convertView.findViewById(R.id.detail);

                convertView.setTag(holder);
            }

            Context context=convertView.getContext();
            GoodViewHolder holder = (GoodViewHolder) convertView.getTag();

            GoodsShow show=items.get(position);
            if (show!=null&&show.content!=null&&show.content.info!=null&&show.content.info.picture!=null)
                ImageLoader.getInstance(context).loadWithPlaceholder(show.content.info.picture.url, holder.image, R.drawable.def_rect, R.drawable.def_rect);
            else
                holder.image.setImageResource(R.drawable.def_rect);
            // The title and subtitle use one of three cases. With goodsInfo, the title gets the
            // marked background when it is non-empty. Without it, the content text becomes the
            // subtitle under an empty, transparent title. Otherwise everything is cleared.
            if (show.goodsInfo != null)
            {
                if (!TextUtils.isEmpty(show.goodsInfo.title))
                {
                    holder.title.setBackgroundResource(R.drawable.bg_title_mark);
                    holder.title.setText(show.goodsInfo.title);
                }else
                {
                    holder.title.setBackgroundColor(Color.TRANSPARENT);
                    holder.title.setText("");
                }
                if (!TextUtils.isEmpty(show.goodsInfo.name))
                {
                    holder.subtitle.setText(show.goodsInfo.name);
                }else
                {
                    holder.subtitle.setText("");
                }
            }else if (show.content!=null&&show.content.info!=null&&!TextUtils.isEmpty(show.content.info.text))
            {
                holder.title.setBackgroundColor(Color.TRANSPARENT);
                holder.title.setText("");
                holder.subtitle.setText(show.content.info.text);
            }else
            {
                holder.title.setBackgroundColor(Color.TRANSPARENT);
                holder.title.setText("");
                holder.subtitle.setText("");
            }
            // Name and location are joined by a space and trimmed, so only a location, e.g. "B",
            // gives "B".
            if (show.shopInfo != null)
            {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(show.shopInfo.name))
                {
                    builder.append(show.shopInfo.name);
                }
                if (!TextUtils.isEmpty(show.shopInfo.location))
                {
                    builder.append(" ").append(show.shopInfo.location);
                }
                if (!TextUtils.isEmpty(builder.toString().trim())) {
                    holder.detail.setText(builder.toString().trim());
                }else
                {
                    holder.detail.setText("");
                }
            }else
            {
                holder.detail.setText("");
            }
        }

        return convertView;
    }

    /**
     * Returns "0" for a null entry such as the footer marker; otherwise it returns the show's id.
     */
    public String getGoodId(int position)
    {
        GoodsShow show=items.get(position);
        return show!=null?show.showId:"0";
    }

}
