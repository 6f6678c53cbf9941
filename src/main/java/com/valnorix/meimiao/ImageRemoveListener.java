/*
 * Receives the grid position of a removed image. That same index is removed from
 * publishModel.catories, so the grid and the list must stay in the same order.
 */
package com.valnorix.meimiao;

import android.view.View;

import com.valnorix.meimiao.adapter.RemoveListener;

/**
 * Removes an image and hides the image area once none are left.
 */
final class ImageRemoveListener implements RemoveListener {
	final TwiterPublicNewActivity activity;

	ImageRemoveListener(TwiterPublicNewActivity twiterPublicNewActivity) {
		this.activity = twiterPublicNewActivity;
	}

	@Override
	public final void onRemove(int position) {
		this.activity.publishModel.catories.remove(position);
        // The grid and its container are only hidden here; nothing in this listener shows them
        // again.
        if (this.activity.publishModel.catories.size() <= 0) {
        	activity.imageGrid.setVisibility(View.GONE);
        	activity.gridContainer.setVisibility(View.GONE);
        }
	}
}
