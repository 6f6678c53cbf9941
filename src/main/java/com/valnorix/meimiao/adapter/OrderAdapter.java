/*
 * Displays orders, each as a header with the shop name and total plus one goods detail line. Each
 * row's holder owns a separately inflated detail view. On every bind that view is detached from
 * the container and reattached only when the order has goods, so the container never shows a stale
 * or duplicate line.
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
import com.valnorix.meimiao.model.Order;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.squareup.picasso.Picasso;

public final class OrderAdapter extends BaseArrayAdapter<Order> {
    private Context context;

    public OrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Makes the given order the only row. Sends no change notification; the caller must call
     * notifyDataSetChanged.
     */
    public final void setOrder(Order order) {
        items.clear();
        if (order != null) {
            items.add(order);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item1, null);
            TypefaceUtils.applyTypeface(convertView);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.order_title);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.container = (LinearLayout) convertView.findViewById(R.id.goods_container);
            // The detail view belongs to this holder alone and is reused across binds instead of
            // being inflated each time.
            holder.detailView = inflater.inflate(R.layout.order_detail_item, null);
            TypefaceUtils.applyTypeface(holder.detailView);
            holder.detailTitle = (TextView) holder.detailView.findViewById(R.id.order_item_title);
            holder.detailSubtitle = (TextView) holder.detailView.findViewById(R.id.order_item_subtitle);
            holder.detailPrice = (TextView) holder.detailView.findViewById(R.id.order_item_price);
            holder.detailCount = (TextView) holder.detailView.findViewById(R.id.order_item_count);
            holder.detailImage = (ImageView) holder.detailView.findViewById(R.id.order_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Removing first is required, because adding detailView again while it still has a parent
        // would throw IllegalStateException.
        holder.container.removeAllViews();
        // orders_title is formatted with orderAmount, the same value used for the item count
        // below.
        holder.titleView.setText(context.getString(R.string.orders_title, getItem(position).orderAmount));
        holder.nameView.setText(getItem(position).shopInfo != null ? getItem(position).shopInfo.shopName : "");
        // orderTotal is appended to the yen sign as it is, with no number formatting.
        holder.priceView.setText("¥" + getItem(position).orderTotal);
        // Without orderGoods the container stays empty and no detail fields are updated.
        if (getItem(position).orderGoods != null) {
            if (!TextUtils.isEmpty(getItem(position).orderGoods.goodsTitle)) {
                holder.detailTitle.setText(getItem(position).orderGoods.goodsTitle);
            } else {
                holder.detailTitle.setText("");
            }
            if ((getItem(position).orderSku != null) && (!TextUtils.isEmpty(getItem(position).orderSku.skuName))) {
                holder.detailSubtitle.setText(context.getString(R.string.orders_color, getItem(position).orderSku.skuName));
            } else {
                holder.detailSubtitle.setText("");
            }
            // A missing SKU or an empty price falls back to the literal ¥0.0.
            if (getItem(position).orderSku != null
                    && !TextUtils.isEmpty(getItem(position).orderSku.skuPrice)) {
                holder.detailPrice.setText(context.getString(R.string.orders_price, getItem(position).orderSku.skuPrice));
            } else {
                holder.detailPrice.setText("¥0.0");
            }
            // An amount of zero or less shows the plain count 1 instead of the orders_number text.
            if (getItem(position).orderAmount > 0) {
                holder.detailCount.setText(context.getString(R.string.orders_number, getItem(position).orderAmount));
            } else {
                holder.detailCount.setText("1");
            }
            // A missing goods image or an empty thumbnail URL shows the placeholder.
            if (getItem(position).orderGoods.goodsImage != null
                    && !TextUtils.isEmpty(getItem(position).orderGoods.goodsImage.thumbUrl)) {
                Picasso.with(context).load(getItem(position).orderGoods.goodsImage.thumbUrl).into(holder.detailImage);
            } else {
                holder.detailImage.setImageResource(R.drawable.image_placeholder_1x1);
            }
            holder.container.addView(holder.detailView);
        }
        return convertView;
    }
}
