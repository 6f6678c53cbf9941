/*
 * Adapter base whose rows come from a list set from outside. setItems keeps the caller's list
 * object itself and sends no change notification, so callers notify after setting or changing it.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.valnorix.gson.Gson;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Gson gson;
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.gson = new Gson();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setItems(List<T> items) {
        this.items = items;
    }

    public final List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // With no list set, getCount is 0 and getItem returns null instead of throwing.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
