/*
 * Plain field holder with no methods and package-private fields, so adapters in this package set
 * and read each view directly.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of an OrderListAdapter row.
 */
final class OrderViewHolder {
	TextView titleText;
	TextView amountText;
	TextView shopNameText;
	TextView totalText;
	TextView skuText;
	ImageView imageView;
	TextView goodsNameText;
	TextView skuInfoText;
	TextView totalAmountText;
	TextView payButton;
	TextView cancelButton;
}
