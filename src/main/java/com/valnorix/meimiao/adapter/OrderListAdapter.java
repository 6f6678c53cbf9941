/*
 * Binds Order items to order rows: the image, description, amounts, SKU, shop and goods name, then
 * a status title and an action button chosen by orderStatus. Status 1 shows a pay button wired to
 * PayClickListener, and status 3 shows a cancel button wired to CancelClickListener. Each button
 * stores the row position in its tag, so the listener looks up the order when it is tapped.
 * CancelCallback later sets a finished order to status 4 and refreshes, which rebinds the row with
 * no button.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Order;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.squareup.picasso.Picasso;

public final class OrderListAdapter extends BaseArrayAdapter<Order> {
	Context context;
	/**
	 * These are constant values, so the switch below can use them as case labels.
	 */
	private final int statusOne = 1;
	private final int statusTwo = 2;
	private final int statusThree = 3;
	private final int statusFour = 4;
	private final int statusFive = 5;

	public OrderListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// Each row is inflated once; its holder lives in the view tag and is reused when Android
		// recycles the row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order, null);
			TypefaceUtils.applyTypeface(convertView);
			holder = new OrderViewHolder();
			convertView.setTag(holder);
			holder.titleText = (TextView) convertView.findViewById(R.id.order_title);
			holder.amountText = (TextView) convertView.findViewById(R.id.order_amount);
			holder.shopNameText = (TextView) convertView.findViewById(R.id.shop_name);
			holder.totalText = (TextView) convertView.findViewById(R.id.order_total);
			holder.skuText = (TextView) convertView.findViewById(R.id.order_sku);
			holder.imageView = (ImageView) convertView.findViewById(R.id.order_image);
			holder.goodsNameText = (TextView) convertView.findViewById(R.id.goods_name);
			holder.skuInfoText = (TextView) convertView.findViewById(R.id.goods_sku_info);
			holder.totalAmountText = (TextView) convertView.findViewById(R.id.good_amount);
			holder.payButton = (TextView) convertView.findViewById(R.id.pay_button);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.cancel_button);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// Without a usable image URL the placeholder is set, so a reused row does not show the
		// previous order's picture.
		if (getItem(position).orderGoods != null && getItem(position).orderGoods.goodsImage != null && !TextUtils.isEmpty(getItem(position).orderGoods.goodsImage.originalUrl)) {
			Picasso.with(context).load(getItem(position).orderGoods.goodsImage.originalUrl).into(holder.imageView);
		} else {
			holder.imageView.setImageResource(R.drawable.placehold);
		}
		if (!TextUtils.isEmpty(getItem(position).orderDescription)) {
			holder.titleText.setText(getItem(position).orderDescription);
		}
		// The same orderAmount fills both the amount and the total-amount fields through the
		// order_amount format.
		holder.amountText.setText(context.getString(R.string.order_amount, getItem(position).orderAmount));
		holder.totalAmountText.setText(context.getString(R.string.order_amount, getItem(position).orderAmount));
		holder.totalText.setText(getItem(position).orderTotal);
		// The empty-string branches below clear text left by whatever order the recycled row
		// showed before.
		if (getItem(position).orderSku != null) {
			holder.skuInfoText.setText(context.getString(R.string.sku_format,getItem(position).orderSku.skuName));
		} else {
			holder.skuInfoText.setText("");
		}
		if (getItem(position).shopInfo != null && !TextUtils.isEmpty(getItem(position).shopInfo.shopName)) {
			holder.shopNameText.setText(getItem(position).shopInfo.shopName);
		} else {
			holder.shopNameText.setText("");
		}
		if (getItem(position).orderSku != null && !TextUtils.isEmpty(getItem(position).orderSku.skuName)) {
			holder.skuText.setText(context.getString(R.string.order_sku, getItem(position).orderSku.skuName));
		} else {
			holder.skuText.setText("");
		}
		if (getItem(position).orderGoods != null && !TextUtils.isEmpty(getItem(position).orderGoods.goodsTitle)) {
			holder.goodsNameText.setText(getItem(position).orderGoods.goodsTitle);
		} else {
			holder.goodsNameText.setText("");
		}
		if (getItem(position).orderGoods != null && !TextUtils.isEmpty(getItem(position).orderGoods.goodsTitle)) {
			holder.goodsNameText.setText(getItem(position).orderGoods.goodsTitle);
		} else {
			holder.goodsNameText.setText("");
		}
		// Both buttons are hidden first, so only the matching status case can reveal one;
		// otherwise a recycled row could keep a button from its earlier order.
		holder.payButton.setVisibility(View.GONE);
		holder.cancelButton.setVisibility(View.GONE);
		switch (getItem(position).orderStatus) {
		case statusOne:
			holder.titleText.setText(R.string.order_status1);
			holder.payButton.setVisibility(View.VISIBLE);
			// PayClickListener reads this position back when the button is tapped to find the
			// order.
			holder.payButton.setTag(Integer.valueOf(position));
			holder.payButton.setOnClickListener(new PayClickListener(this));
			break;
		case statusTwo:
			holder.titleText.setText(R.string.order_status2);
			break;
		case statusThree:
			holder.titleText.setText(R.string.order_status3);
			holder.cancelButton.setVisibility(View.VISIBLE);
			// CancelClickListener and CancelCallback both read this position to find the order to
			// finish and update.
			holder.cancelButton.setTag(Integer.valueOf(position));
			holder.cancelButton.setOnClickListener(new CancelClickListener(this));
			break;
		case statusFour:
			holder.titleText.setText(R.string.order_status4);
			break;
		case statusFive:
			holder.titleText.setText(R.string.order_status5);
			break;
		default:
			// Any status outside 1 to 5 gets a literal fallback title.
			holder.titleText.setText("unkown");
			break;
		}
		return convertView;
	}
}
