/*
 * Runs on the UI thread after a render and restores the chosen effect and stamp. It hides the
 * preview image and marks the preset matching photoModel as the only selected grid cell. It then
 * schedules the strip scroll and builds the filter by reflection from the effect key. If a stamp
 * was given, it starts loading the stamp image into a StampLoadTarget, which later reapplies the
 * saved transform.
 */
package com.valnorix.meimiao.photo;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.utils.ImageLoader;
import com.fentelio.filter.MLSFilter;

import java.lang.reflect.InvocationTargetException;

final class FilterSetupRunnable implements Runnable {
	
	final FilterBitmapListener parent;
	
	FilterSetupRunnable(FilterBitmapListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {

		parent.activity.previewImage.setVisibility(View.GONE);
		if(parent.photoModel != null) {
			// Stamp cells come first in the grid, so a preset's cell index is its preset index
			// plus the stamp count. For example, with 4 stamps, preset 2 is cell 6.
			int effectIndex = parent.activity.presetFilters.indexOf(parent.photoModel);
			// preset filters are listed after the stamp entries
			for(int i=0; i<parent.activity.filterItems.size(); i++) {
				if(i == effectIndex+AppCache.effectDetails.size()) {
					parent.activity.selectedState.put(i, true);
				} else {
					parent.activity.selectedState.put(i, false);
				}
			}
			// The Handler is bound to this UI thread, so the scroll runs only after this method's
			// setSelection and notifyDataSetChanged have been issued.
			Handler handler = new Handler();
			handler.postDelayed(new ScrollToFilterRunnable(this, effectIndex), 5);
			parent.activity.filterGrid.setSelection(effectIndex+AppCache.effectDetails.size());
			parent.activity.filterAdapter.notifyDataSetChanged();

			try {
				// key must name a class with a public (Context) constructor. On any reflection
				// failure the stack trace is printed and the stamp view's filter is left
				// unchanged.
				MLSFilter filter = (MLSFilter)Class.forName(parent.photoModel.key)
					.getConstructor(new Class[] {Context.class}).newInstance(parent.activity);
				parent.activity.stampImageView.setFilter(filter);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		if(parent.stampModel != null) {
			// The stamp's main url is tried first, and StampLoadTarget falls back to the thumbnail
			// if it fails.
			ImageLoader.getInstance(parent.activity).loadIntoTarget(parent.stampModel.url, new StampLoadTarget(this));
		}
	}
}
