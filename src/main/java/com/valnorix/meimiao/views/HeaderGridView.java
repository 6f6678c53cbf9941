/*
 * A GridView that shows header views above its items by wrapping the given adapter in a
 * HeaderAdapter built on the shared headers list. Headers must be added before setAdapter, or
 * while a HeaderAdapter is already set, and each header sits in its own HeaderContainer. After
 * every measure the column count is pushed to the wrapper, because it can change with the width.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {

    private ArrayList<HeaderEntry> headers = new ArrayList<HeaderEntry>();

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Child clipping is turned off through super because this class's own setClipChildren
        // ignores every call, so later callers cannot turn clipping back on.
        super.setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setClipChildren(boolean value) {
    }

    public final void addHeaderView(View view) {
        ListAdapter adapter = getAdapter();
        // A plain adapter set earlier has no header rows, so adding a header at that point throws
        // rather than being ignored.
        if (adapter != null && !(adapter instanceof HeaderAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderEntry entry = new HeaderEntry();
        FrameLayout container = new HeaderContainer(this, getContext());

        container.addView(view);

        entry.view = view;
        entry.container = container;
        entry.data = null;
        entry.enabled = true;

        headers.add(entry);

        // The wrapper holds this same headers list, so updateHeaders only has to refresh it.
        if (adapter != null) {
            ((HeaderAdapter) adapter).updateHeaders();
        }
    }

    public final int getHeaderCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers the adapter is passed through unwrapped, so any header added afterwards
        // throws.
        if (headers.size() > 0) {
            adapter = new HeaderAdapter(headers, adapter);
            int numColumns = getNumColumns();
            if (numColumns > 1) {
                ((HeaderAdapter) adapter).setNumColumns(numColumns);
            }
            super.setAdapter(adapter);
        } else {
            super.setAdapter(adapter);
        }
    }
}
