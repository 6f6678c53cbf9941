/*
 * Applies a chosen filter and frame after rendering. It hides imageView. Given a filterItem, it
 * marks only that item's grid cell as selected, scrolls to it and selects it, refreshes the
 * adapter, and builds the filter by reflection from the item's key. Given a frame, it loads
 * frame.title into a FilterBitmapTarget.
 */
package com.valnorix.meimiao.photo;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.valnorix.meimiao.utils.AppDataHolder;
import com.valnorix.meimiao.utils.ImageLoader;
import com.fentelio.filter.FilterEffect;

import java.lang.reflect.InvocationTargetException;

final class FilterLoadRunnable implements Runnable {
	final FilterLoadCallback callback;

	FilterLoadRunnable(final FilterLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.activity.imageView.setVisibility(View.GONE);
		if (this.callback.filterItem != null) {
			final int index = this.callback.activity.filterItems.indexOf(this.callback.filterItem);
			for (int i = 0; i < this.callback.activity.stickerItems.size(); ++i) {
				// In the grid, label items come first, so a filter cell sits at its index plus
				// labelItems.size(). For example, with 3 labels, filter 2 is cell 5. The loop
				// covers stickerItems.size() cells.
				if (i == index + AppDataHolder.labelItems.size()) {
					this.callback.activity.selectedMap.put(i, true);
				} else {
					this.callback.activity.selectedMap.put(i, false);
				}
			}
			// FilterScrollRunnable runs 5 ms later, after this runnable returns, and reads the
			// same offset cell.
			new Handler().postDelayed(new FilterScrollRunnable(this, index), 5L);
			this.callback.activity.filterGrid.setSelection(index + AppDataHolder.labelItems.size());
			this.callback.activity.filterAdapter.notifyDataSetChanged();
			try {
				// The key must name a FilterEffect class with a constructor taking a Context. Any
				// reflection failure only prints a stack trace and leaves the current filter on
				// the view.
				final FilterEffect item = (FilterEffect)Class.forName(this.callback.filterItem.key).getConstructor(Context.class).newInstance(this.callback.activity);
				this.callback.activity.stampImageView.setFilter(item);
			} catch (ClassNotFoundException itemEx) {
				itemEx.printStackTrace();
			} catch (NoSuchMethodException methodEx) {
				methodEx.printStackTrace();
			} catch (IllegalArgumentException argEx) {
				argEx.printStackTrace();
			} catch (InstantiationException instEx) {
				instEx.printStackTrace();
			} catch (IllegalAccessException accessEx) {
				accessEx.printStackTrace();
			} catch (InvocationTargetException targetEx) {
				targetEx.printStackTrace();
			}
		}
		if (this.callback.frame != null) {
			ImageLoader.getInstance(this.callback.activity).loadTarget(this.callback.frame.title, new FilterBitmapTarget(this));
		}
	}
}
