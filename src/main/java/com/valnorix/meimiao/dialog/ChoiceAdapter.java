/*
 * List adapter that shows each string in the owning dialog's items array as one text row. It reads
 * the array from the dialog each time, so it reflects whatever setItems last stored. New rows are
 * inflated and given the app typeface; recycled rows are reused as they are. Each bind attaches a
 * fresh click listener that carries the row position.
 */
package com.valnorix.meimiao.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

final class ChoiceAdapter extends BaseAdapter {

	final ChoiceListDialog owner;

	ChoiceAdapter(ChoiceListDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		// A null items array gives an empty list instead of an exception.
		return owner.items == null ? 0 : owner.items.length;
	}

	@Override
	public final Object getItem(int position) {
		// The position itself is returned; the text lives in the dialog's items array.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		if (convertView == null) {
			itemView = LayoutInflater.from(owner.getContext()).inflate(R.layout.information_item, null);
			TypefaceUtils.applyTypeface(itemView);
		} else {
			itemView = convertView;
		}
		// The inflated layout's root view must be a TextView, or this cast throws.
		TextView contentView = (TextView) itemView;
		contentView.setText(owner.items[position]);
		// Replaced on every bind so a recycled row never keeps the listener of its old position.
		itemView.setOnClickListener(new ChoiceClickListener(this, position));
		return itemView;
	}

}
