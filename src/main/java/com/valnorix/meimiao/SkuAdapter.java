/*
 * Lists the SKUs of SKUActivity's goods detail as selectable labels, drawing each row as selected,
 * available or disabled from its stock count. Items are read from the activity's skuInfo list
 * through getSku rather than from the adapter's own array. The selected index and the sold-out
 * flag are kept here for the click listeners to read.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnorix.meimiao.model.OrderSku;

import java.util.ArrayList;

public final class SkuAdapter extends ArrayAdapter {

	final SKUActivity activity;
	/**
	 * -1 means no SKU is selected.
	 */
	private int selectedIndex = -1;
	/**
	 * Starts true and becomes false only when getView draws a row with stock, so it reflects the
	 * rows drawn so far and never turns back to true.
	 */
	private boolean allSoldOut = true;
	private Context context;

	@Override
	public final Object getItem(int position) {
		return getSku(position);
	}

	public SkuAdapter(SKUActivity sKUActivity, Context context, ArrayList<OrderSku> data) {
		super(context, R.layout.linear_imagetext, data);
		activity = sKUActivity;
		this.context = context;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final boolean isAllSoldOut() {
		return allSoldOut;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String item = getSku(position).skuName;
		// A new row view is inflated on every call, and the passed convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.linear_imagetext, null);
		TextView skuItem = (TextView) convertView.findViewById(R.id.context_txt);
		skuItem.setEnabled(true);
		// Stock above zero draws a selected or available row, and exactly zero draws a disabled
		// row. A negative value matches neither branch, leaving the row enabled with default
		// styling.
		if(activity.goodsDetail.data.skuInfo.get(position).skuRepertory>0)
		{
			allSoldOut = false;
			if (selectedIndex == position) {
				skuItem.setEnabled(true);
				skuItem.setBackgroundResource(R.drawable.bkg_sku_item_selected);
				skuItem.setTextColor(context.getResources().getColor(android.R.color.white));
			} else {
				skuItem.setEnabled(true);
				skuItem.setBackgroundResource(R.drawable.bkg_sku_item_enabled);
				skuItem.setTextColor(context.getResources().getColor(R.color.colorGoodsDescEnabled));
			}
		}
		else if(activity.goodsDetail.data.skuInfo.get(position).skuRepertory==0)
		{
			skuItem.setEnabled(false);
			skuItem.setTextColor(context.getResources().getColor(R.color.colorGoodsDescDisabled));
			skuItem.setBackgroundResource(R.drawable.bkg_sku_item_disabled);
		}
		skuItem.setText(item);
		return convertView;
	}

	public final OrderSku getSku(int pos) {
		return activity.goodsDetail.data.skuInfo.get(pos);
	}

}
