/*
 * Confirm action for deleting a preview item. It removes the item at position from the adapter's
 * list and refreshes the adapter. If the list is then empty, the activity finishes through
 * finishAsDone.
 */
package com.valnorix.meimiao.photo;

import android.content.DialogInterface;

final class PreviewDeleteListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;
	final int position;

	PreviewDeleteListener(final PreviewActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.adapter.getItems().remove(position);
		this.activity.adapter.notifyDataSetChanged();
		if (this.activity.adapter.getItems().size() == 0) {
			PreviewActivity.finishAsDone(this.activity);
		} else {
			// Counter is the 1-based current page over the remaining count. For example, page
			// index 1 with 4 items left shows "2/4".
			this.activity.countText.setText(this.activity.viewPager.getCurrentItem() + 1 + "/" +
					(this.activity.adapter.getItems() != null ? this.activity.adapter.getItems().size() : 0));
		}
	}
}
