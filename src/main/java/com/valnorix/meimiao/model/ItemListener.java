/*
 * Feeds a picker result back into its ClickableItem by storing the value and hint. It then asks
 * the item's context to create an image path, so that context must be an UpdateUserInfoActivity.
 */
package com.valnorix.meimiao.model;

import com.valnorix.meimiao.ui.UpdateUserInfoActivity;
import com.valnorix.meimiao.zoom.ResultListener;

final class ItemListener implements ResultListener {
	final ClickableItem owner;

	ItemListener(ClickableItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(String hint, int value, int index) {
		owner.setValue(value);
		owner.setHint(hint);
		((UpdateUserInfoActivity) owner.context).createImagePath();
	}
}
