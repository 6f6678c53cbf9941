/*
 * Keeps adapter rows in an ArrayList created in the constructor, so items is non-null unless a
 * subclass replaces it. Subclasses supply getView and use the shared inflater. Each mutator except
 * clear calls notifyDataSetChanged, so an attached list redraws.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseArrayAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected LayoutInflater inflater;

    public BaseArrayAdapter(Context context) {
        items = new ArrayList<T>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a row's id changes when rows before it are added or removed.
        return position;
    }

    public void addItem(T item) {
        // A null item is ignored, and no notification is sent.
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        if (items != null && index < items.size()) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends no change notification, so callers must call notifyDataSetChanged afterwards.
     * replaceAll instead clears and refills with a single notification.
     */
    public void clear() {
        items.clear();
    }

    public void addAll(Collection<? extends T> colls) {
        if (colls != null) {
            items.addAll(colls);
            notifyDataSetChanged();
        }
    }

    public final void replaceAll(Collection<? extends T> colls) {
        if (colls != null) {
            items.clear();
            items.addAll(colls);
            notifyDataSetChanged();
        }
    }

    public final List<T> getItems() {
        return items;
    }
}
