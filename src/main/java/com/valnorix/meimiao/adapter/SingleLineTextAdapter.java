/*
 * HighlightListAdapter that shows each SortOption's sortName, or empty text for a null entry. It
 * supplies item_text and item_text_selected as its normal and highlighted row layouts.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SortOption;

/**
 * Every list element must be a SortOption, since bindView casts without checking.
 */
public final class SingleLineTextAdapter extends HighlightListAdapter {
	@Override
	protected final void bindView(Object object, TextHolder holder) {
		SortOption sortOption = (SortOption) object;
		// Setting empty text for a null entry keeps a recycled row from showing an old name.
		if (sortOption != null)
			holder.text.setText(sortOption.sortName);
		else
			holder.text.setText("");
	}

	@Override
	protected final int getItemLayoutId() {
		return R.layout.item_text;
	}

	@Override
	protected final int getHighlightLayoutId() {
		return R.layout.item_text_selected;
	}

	public SingleLineTextAdapter(Context context) {
		super(context);
	}
}
