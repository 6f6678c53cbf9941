/*
 * Binds Show items into discovery rows. Each row view carries its Show as its tag, and the adapter
 * is the one click listener: it reads the tag to open ShowDetailActivity. addPage either replaces
 * the items or appends to them. lastPosition records the highest row position bound since the last
 * reset, and the type set by setType decides whether the goods line appears.
 */
package com.valnorix.meimiao.feature.question;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.BaseListAdapter;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.ui.ShowDetailActivity;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the discovery list: the author, the first picture and its words, the likes, and for
 * shared orders the goods. A tap opens the show. Keeps the furthest row shown.
 */
public class QuestionAdapter extends BaseListAdapter<Show> implements View.OnClickListener {
    /**
     * getView compares this with "share_order". The default empty string never matches, so the
     * goods line stays hidden until setType is given that value.
     */
    private String type = "";
    /**
     * Highest position getView has bound. It only grows: binding rows 0 to 40 and scrolling back
     * to 10 leaves 40. A first page resets it to 0.
     */
    private int lastPosition;

    public QuestionAdapter(Context context) {
        super(context);
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final int getLastPosition() {
        return lastPosition;
    }

    /** Shows a first page (replacing the rows) or a next one (added below). */
    public final void addPage(List<Show> shows, boolean first) {
        // A null item list is handled as a first page, so appending never reaches a null list.
        if (first || getItems() == null) {
            setItems(new ArrayList<Show>());
            lastPosition = 0;
        }
        if (shows != null) {
            getItems().addAll(shows);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discovery, parent, false);
            TypefaceUtils.applyTypeface(convertView);
            convertView.setOnClickListener(this);
        }
        lastPosition = Math.max(lastPosition, position);
        Show show = getItem(position);
        convertView.setTag(show);
        ((TextView) convertView.findViewById(R.id.discovery_user)).setText(
                show.userInfo == null ? "" : show.userInfo.userName);
        ImageView picture = (ImageView) convertView.findViewById(R.id.discovery_picture);
        // The placeholder is set before any image loads, because a recycled view may still show
        // the picture of an earlier show.
        picture.setImageResource(R.drawable.pic_bg);
        TextView desc = (TextView) convertView.findViewById(R.id.discovery_desc);
        // Cleared for the same reason: a show without content would otherwise keep the text of the
        // row it reuses.
        desc.setText("");
        if (show.content != null && show.content.content != null) {
            desc.setText(show.content.content.desc);
            if (show.content.content.image != null) {
                ImageLoader.getInstance(context).displayWithPlaceholder(show.content.content.image.originalUrl,
                        picture, R.drawable.pic_bg, R.drawable.pic_bg);
            }
        }
        ((TextView) convertView.findViewById(R.id.discovery_likes)).setText(
                context.getString(R.string.like, String.valueOf(show.likeInfo == null ? 0 : show.likeInfo.count)));
        TextView goods = (TextView) convertView.findViewById(R.id.discovery_goods);
        // The goods line shows only for type "share_order" when the show has goodsInfo. In every
        // other case it is gone and its text is emptied.
        boolean order = "share_order".equals(type) && show.goodsInfo != null;
        goods.setVisibility(order ? View.VISIBLE : View.GONE);
        goods.setText(order ? show.goodsInfo.goodsTitle : "");
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ShowDetailActivity.start((Activity) context, ((Show) v.getTag()).showId);
    }
}
