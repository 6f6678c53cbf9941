/*
 * Wraps a list adapter: counts, items and ids pass straight through to it. getView puts each inner
 * row inside a SwipeMenuView and stamps it with its position. A tap on a row's menu comes back to
 * onClick, which closes the row and passes the position to the list's menu listener. Observers are
 * registered with both this adapter and the wrapped one.
 */
package com.valnorix.meidian.views.slidemenuscroll;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a list's adapter: each row becomes a SwipeMenuView, whose menu tells the list's
 * MenuClickListener (when it has one) the row's position.
 */
final class SwipeMenuAdapter extends BaseAdapter implements View.OnClickListener {

    final SwipeMenuListView listView;
    final Context context;
    final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
        this.listView = listView;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuView row;
        if (convertView instanceof SwipeMenuView) {
            row = (SwipeMenuView) convertView;
            // A recycled row may still be open from its last position, so it is closed before it
            // takes new content.
            row.closeMenu();
            View content = adapter.getView(position, row.contentView, parent);
            // If the inner adapter ignores the offered view and returns a new one, the old wrapper
            // cannot host it, so a fresh wrapper is built.
            if (content != row.contentView) {
                row = new SwipeMenuView(context, content, this);
            }
        } else {
            row = new SwipeMenuView(context, adapter.getView(position, null, parent), this);
        }
        // Set on every bind because recycling moves a row to another position; onClick reads it to
        // report which row was tapped.
        row.position = position;
        return row;
    }

    /** The menu of a row was tapped: the row closes and the list's listener hears its position. */
    @Override
    public void onClick(View menu) {
        // The cast relies on the menu being a direct child of its SwipeMenuView.
        SwipeMenuView row = (SwipeMenuView) menu.getParent();
        row.closeMenu();
        if (listView.menuClickListener != null) {
            listView.menuClickListener.onMenuItemClick(row.position);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // Registering with the inner adapter as well means its notifyDataSetChanged reaches the
        // list without passing through this wrapper.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        adapter.unregisterDataSetObserver(observer);
    }
}
