/*
 * HighlightListAdapter whose rows show a BusinessArea's areaName, or empty text for a null entry.
 * Every non-null entry must be a BusinessArea, since bindView casts it.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;

import com.valnorix.meimiao.model.BusinessArea;

public final class NameTextAdapter extends HighlightListAdapter {
	@Override
	protected final void bindView(Object object, TextHolder holder) {
		BusinessArea businessArea = (BusinessArea) object;
		if (businessArea != null)
			holder.text.setText(businessArea.areaName);
		else
			holder.text.setText("");
	}

	public NameTextAdapter(Context context) {
		super(context);
	}
}
