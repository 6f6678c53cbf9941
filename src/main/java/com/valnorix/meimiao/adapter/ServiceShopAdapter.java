/*
 * Binds each Show to an inflated service row and opens CommentActivity for the tapped show. The
 * typeface and the shared click listener are set once, when a row is inflated. Each bind then
 * stores the row's Show as its tag, and onClick reads it back to get the show_id, so a recycled
 * row opens the show it currently displays.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.List;

/**
 * Rows of the service list: the show's picture and words and its shop. A tap opens the show.
 */
public final class ServiceShopAdapter extends BaseListAdapter<Show> implements View.OnClickListener {

    public ServiceShopAdapter(Context context) {
        super(context);
    }

    public List<Show> getData() {
        return getItems();
    }

    public void setData(List<Show> shows) {
        setItems(shows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_show, parent, false);
            // Applied only on inflation; reused rows keep the typeface they already have.
            TypefaceUtils.applyTypeface(convertView);
            convertView.setOnClickListener(this);
        }
        Show show = getItem(position);
        convertView.setTag(show);
        ImageView picture = (ImageView) convertView.findViewById(R.id.service_picture);
        TextView desc = (TextView) convertView.findViewById(R.id.service_desc);
        // Picture and text are reset first because a recycled row keeps its old values when the
        // show has no content or image.
        picture.setImageResource(R.drawable.pic_bg);
        desc.setText("");
        if (show.content != null && show.content.content != null) {
            desc.setText(show.content.content.desc);
            if (show.content.content.image != null) {
                ImageLoader.getInstance(context).displayWithPlaceholder(show.content.content.image.originalUrl,
                        picture, R.drawable.pic_bg, R.drawable.pic_bg);
            }
        }
        ((TextView) convertView.findViewById(R.id.service_shop)).setText(
                show.shopInfo == null ? "" : show.shopInfo.shopName);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, CommentActivity.class);
        // getView sets the tag on every bind, so any row handed out carries its current Show here.
        intent.putExtra("show_id", ((Show) v.getTag()).showId);
        context.startActivity(intent);
    }
}
