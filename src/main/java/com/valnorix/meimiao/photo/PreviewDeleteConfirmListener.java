/*
 * Positive button of the delete confirmation dialog. It removes the item at position from the
 * preview adapter. When the list becomes empty, it closes the preview through finishAsDone, and
 * otherwise it refreshes the page counter.
 */
package com.valnorix.meimiao.photo;

import android.content.DialogInterface;

final class PreviewDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final PreviewActivity activity;
	final int position;
	
	PreviewDeleteConfirmListener(PreviewActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.adapter.getItems().remove(position);
		activity.adapter.notifyDataSetChanged();

		if(activity.adapter.getItems().size() == 0) {
			PreviewActivity.finishAsDone(activity);
		} else {
			// The counter pairs the pager's zero-based page plus one with the new size. For
			// example, deleting on page 2 of 5 shows "2/4".
			activity.countText.setText((activity.viewPager.getCurrentItem()+1) 
					+ "/" + (activity.adapter.getItems() != null? activity.adapter.getItems().size() : 0));
		}
	}
}
