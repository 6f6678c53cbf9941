/*
 * Merges HeaderGridView's header rows and a wrapped list adapter into one position space. A
 * position below headerCells() is a header cell, whose header is found by dividing by numColumns.
 * Any later position is shifted down by headerCells() and passed to the wrapped adapter. Observers
 * are registered both here and on the wrapped adapter, so the grid hears about header or column
 * changes as well as data changes.
 */
package com.valnorix.meimiao.views;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * HeaderGridView's adapter: each header takes a whole row of numColumns cells, its container in
 * the first cell and invisible placeholders of the same height in the others. The wrapped
 * adapter's items follow, so item i sits at position headers * numColumns + i.
 */
final class HeaderAdapter implements WrapperListAdapter {
	private final ArrayList<HeaderEntry> headers;
	private final ListAdapter adapter;
	private final DataSetObservable observable = new DataSetObservable();
	/**
	 * Starts at 1, so the header arithmetic works before the grid reports its column count.
	 */
	private int numColumns = 1;

	HeaderAdapter(ArrayList<HeaderEntry> headers, ListAdapter adapter) {
		this.headers = headers;
		this.adapter = adapter;
	}

	/**
	 * Values below 1 are ignored, which keeps the division and modulo in the other methods from
	 * dividing by zero. An unchanged value does not trigger a refresh.
	 */
	final void setNumColumns(int numColumns) {
		if (numColumns >= 1 && this.numColumns != numColumns) {
			this.numColumns = numColumns;
			observable.notifyChanged();
		}
	}

	final void updateHeaders() {
		observable.notifyChanged();
	}

	/**
	 * For example, 2 headers in 3 columns give 6 cells, so item 0 of the wrapped adapter sits at
	 * position 6.
	 */
	private int headerCells() {
		return headers.size() * numColumns;
	}

	@Override
	public int getCount() {
		return headerCells() + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public Object getItem(int position) {
		if (position < headerCells()) {
			// Only the first cell of a header row reports the header's data; the placeholder cells
			// in that row give null.
			return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
		}
		return adapter == null ? null : adapter.getItem(position - headerCells());
	}

	@Override
	public long getItemId(int position) {
		if (position >= headerCells() && adapter != null) {
			return adapter.getItemId(position - headerCells());
		}
		// Header cells get id -1, and so does every cell when no adapter is wrapped.
		return -1;
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < headerCells()) {
			ViewGroup container = headers.get(position / numColumns).container;
			if (position % numColumns == 0) {
				return container;
			}
			// A recycled view at this position can only be another placeholder, because
			// placeholders have a view type of their own.
			View placeholder = convertView != null ? convertView : new View(parent.getContext());
			placeholder.setVisibility(View.INVISIBLE);
			// Matching the container's current height makes the placeholders as tall as the
			// header, so the whole row keeps the header's height.
			placeholder.setMinimumHeight(container.getHeight());
			return placeholder;
		}
		return adapter.getView(position - headerCells(), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headerCells()) {
			// Header containers are never recycled; placeholders share one extra type.
			return position % numColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
					: (adapter == null ? 0 : adapter.getViewTypeCount());
		}
		return adapter.getItemViewType(position - headerCells());
	}

	@Override
	public int getViewTypeCount() {
		// Adds one type for placeholders. Header containers use ITEM_VIEW_TYPE_HEADER_OR_FOOTER,
		// which is not counted and not recycled.
		return (adapter == null ? 0 : adapter.getViewTypeCount()) + 1;
	}

	@Override
	public boolean isEmpty() {
		return (adapter == null || adapter.isEmpty()) && headers.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return headers.isEmpty() && (adapter == null || adapter.areAllItemsEnabled());
	}

	@Override
	public boolean isEnabled(int position) {
		if (position < headerCells()) {
			// Placeholder cells are never clickable; a header's first cell follows that header's
			// enabled flag.
			return position % numColumns == 0 && headers.get(position / numColumns).enabled;
		}
		return adapter.isEnabled(position - headerCells());
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}
}
