/*
 * Lays out GoodsShow entries in rows of columnCount cells, where each adapter item is a whole row
 * given as a list of shows. The first time a row is used, getView builds its GoodItemView cells
 * and keeps their subviews in a RowHolder. On every bind it fills or hides each cell. The cell
 * width is computed once in the constructor and used for the square image container and to cap the
 * text widths. Each visible cell's tag is set to its showId, and the shared click listener is
 * attached to it when one is set.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ScreenMetrics;
import com.valnorix.meimiao.views.GoodItemView;

import java.util.List;

/**
 * 带标题的GoodsitemView
 */
public final class GoodRowAdapter extends BaseListAdapter<List<GoodsShow>> {
    /**
     * RowHolder sizes its arrays from this value when a holder is created, so it must already be
     * set before any row is built; the constructor sets it to 2.
     */
    static int columnCount;

    private Context context;
    private final int itemWidth;
    private View.OnClickListener clickListener;

    public GoodRowAdapter(Context context) {
        super(context);
        this.context = context;
        // Two cells share the screen width minus a 30dp margin, e.g. if dpToPx(30) gives 90 on a
        // 1080-pixel screen, each cell is (1080 - 90) / 2 = 495 pixels.
        itemWidth = (ScreenMetrics.getInstance().getWidth() - DensityUtils.dpToPx(30.0F)) / 2;
        columnCount = 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        List<GoodsShow> shows = (List<GoodsShow>) getItem(position);
        final RowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.good_item_row, null);

            holder = new RowHolder();

            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row);

            // Each cell is created in code and added to the row layout in order, so index i in
            // every holder array refers to the same cell. Every cell gets the same content_view
            // id.
            for (int i=0;i<columnCount;i++)
            {
                holder.items[i] = new GoodItemView(convertView.getContext());
                holder.items[i].setId(R.id.content_view);

                holder.images[i] = (ImageView) holder.items[i].findViewById(R.id.image);
                holder.imageContainers[i] = holder.items[i].findViewById(R.id.image_container);
                holder.titles[i]= (TextView) holder.items[i].findViewById(R.id.title);
                holder.subtitles[i]= (TextView) holder.items[i].findViewById(R.id.subtitle);
                holder.subtitles[i].setMaxWidth(itemWidth);
                holder.tags[i] = (TextView) holder.items[i].findViewById(R.id.detail);
                holder.tags[i].setMaxWidth(itemWidth);
                holder.favorites[i] = (TextView) holder.items[i].findViewById(R.id.favorite);
                holder.rowLayout.addView(holder.items[i]);
            }

            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        // A row with fewer shows than columns, e.g. one show in a two-column row, leaves cell 1
        // INVISIBLE, so the cell keeps its space in the row instead of collapsing.
        for (int i=0; i<columnCount; i++) {
            if(shows.size()<=i)
            {
                holder.items[i].setVisibility(View.INVISIBLE);
            }else
            {
                holder.items[i].setVisibility(View.VISIBLE);
                // The tag text is still filled below, but the view stays hidden.
                holder.tags[i].setVisibility(View.GONE);

                // The image container is forced square at itemWidth on every bind.
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) holder.imageContainers[i].getLayoutParams();
                imgParams.height = itemWidth;
                imgParams.width = itemWidth;
                holder.imageContainers[i].setLayoutParams(imgParams);

                // The placeholder is set before any load, so a recycled cell whose new show has no
                // picture URL shows the placeholder, not the old image.
                holder.images[i].setImageResource(R.drawable.def_rect);
                if (shows.get(i).content!=null&&shows.get(i).content.info!=null) {
                    if(shows.get(i).content.info.picture != null && !TextUtils.isEmpty(shows.get(i).content.info.picture.url))
                        ImageLoader.getInstance(convertView.getContext()).loadWithPlaceholder(shows.get(i).content.info.picture.url, holder.images[i], R.drawable.def_rect, R.drawable.def_rect);
                }

                if (shows.get(i).goodsInfo != null)
                {
                    // Empty values are written as "" rather than skipped, so a recycled cell never
                    // keeps text from another show.
                    if (!TextUtils.isEmpty(shows.get(i).goodsInfo.title))
                    {
                        holder.titles[i].setText(shows.get(i).goodsInfo.title);
                    }else
                    {
                        holder.titles[i].setText("");
                    }
                    if (!TextUtils.isEmpty(shows.get(i).goodsInfo.name))
                    {
                        holder.subtitles[i].setText(shows.get(i).goodsInfo.name);
                    }else
                    {
                        holder.subtitles[i].setText("");
                    }
                }else
                {
                    holder.titles[i].setText("");
                    holder.subtitles[i].setText("");
                }
                if (shows.get(i).shopInfo != null)
                {
                    // Shop name and location are joined by a space and trimmed, e.g. an empty name
                    // with location "A" gives " A", then "A"; both empty gives "".
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(shows.get(i).shopInfo.name))
                    {
                        builder.append(shows.get(i).shopInfo.name);
                    }
                    if (!TextUtils.isEmpty(shows.get(i).shopInfo.location))
                    {
                        builder.append(" ").append(shows.get(i).shopInfo.location);
                    }
                    if (!TextUtils.isEmpty(builder.toString().trim())) {
                        holder.tags[i].setText(builder.toString().trim());
                    }else
                    {
                        holder.tags[i].setText("");
                    }
                }else
                {
                    holder.tags[i].setText("");
                }

                // The showId on the cell's tag lets a single shared listener tell which show was
                // clicked.
                holder.items[i].setTag(shows.get(i).showId);

                // With no listener set, a recycled cell keeps whatever listener it had from an
                // earlier bind.
                if (clickListener != null) {
                    holder.items[i].setOnClickListener(clickListener);
                }


                // The favorite view's selected state mirrors the show's checked flag.
                holder.favorites[i].setSelected(shows.get(i).checked);
            }
        }


        return convertView;
    }


    /**
     * The listener is attached to cells only as they are bound, so rows already on screen pick it
     * up on their next bind.
     */
    public void setClickListener(View.OnClickListener listener){
        this.clickListener = listener;
    }
}
