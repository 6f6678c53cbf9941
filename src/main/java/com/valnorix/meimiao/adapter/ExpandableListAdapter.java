/*
 * Renders GoodsInfo rows whose detail panel can be opened and closed. getView binds the text
 * fields and cover, then picks the panel state from choiceMode and the item's selected flag.
 * ToggleClickListener flips that flag on tap and updates the same views. Because the state lives
 * on the model, a recycled row is restored correctly on its next bind.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GoodsInfo;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class ExpandableListAdapter extends BaseListAdapter<GoodsInfo> {
    /**
     * 0 keeps every row expanded, with no toggle icon and no click handler. Any other value lets
     * each row toggle according to its selected flag.
     */
    private int choiceMode = 1;

    public ExpandableListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list directly, so setItems must have been called with a non-null list before
        // the adapter is shown.
        GoodsInfo item = getItems().get(position);
        ExpandableViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_item1, null);
            holder = new ExpandableViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.introduce_cover);
            holder.toggleIcon = (ImageView) convertView.findViewById(R.id.toggle_icon);
            holder.place = (TextView) convertView.findViewById(R.id.goods_place);
            holder.title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.category = (TextView) convertView.findViewById(R.id.goods_category);
            holder.effect = (TextView) convertView.findViewById(R.id.goods_effect);
            holder.skin = (TextView) convertView.findViewById(R.id.goods_skin);
            holder.age = (TextView) convertView.findViewById(R.id.goods_age);
            holder.desc = (TextView) convertView.findViewById(R.id.goods_desc);
            holder.detailPanel = convertView.findViewById(R.id.detail_panel);
            convertView.setTag(holder);
            // Fonts are applied only when a row is inflated, because recycled rows already carry
            // them.
            TypefaceUtils.applyTypeface(convertView);
        } else {
            holder = (ExpandableViewHolder) convertView.getTag();
        }
        holder.title.setText(item.goodsTitle);
        holder.price.setText(item.goodsPrice);
        holder.place.setText(item.goodsPlace);
        holder.category.setText(item.goodsCategory);
        holder.effect.setText(item.goodsEffect);
        holder.skin.setText(item.goodsSkin);
        holder.age.setText(item.goodsAge);
        holder.desc.setText(item.goodsDesc);

        final View detailView = holder.detailPanel;
        final ImageView toggleIcon = holder.toggleIcon;

        // mode 0: details always shown, no toggling
        if (choiceMode == 0) {
            detailView.setVisibility(View.VISIBLE);
            toggleIcon.setVisibility(View.GONE);
        } else if (item.selected) {
            detailView.setVisibility(View.VISIBLE);
            toggleIcon.setImageResource(R.drawable.ic_filter_expand);
        } else {
            detailView.setVisibility(View.GONE);
            toggleIcon.setImageResource(R.drawable.ic_filter_collapse);
        }

        if (item.goodsImage != null) {
            ImageLoader.getInstance(context).displayWithPlaceholder(item.goodsImage.thumbUrl,
                    holder.cover, R.drawable.widget_default_avatar_mini, R.drawable.widget_default_avatar_mini);
        } else {
            holder.cover.setImageResource(R.drawable.widget_default_avatar_mini);
        }
        // A new listener is set on each bind, so a recycled view toggles the item it now shows
        // rather than the one it was created for.
        if (choiceMode != 0) {
            convertView.setOnClickListener(new ToggleClickListener(this, item, detailView, toggleIcon));
        }
        return convertView;
    }
}
