/*
 * Keeps the showcase pictures for the showcase page and draws each one by its url. setItems
 * replaces the list, and getItems hands out a copy, so changes made by callers never reach the
 * rows. A row's delete button removes its picture, sets the page's coverEdited flag and redraws
 * the list.
 */
package com.valnorix.meidian.feature.BaCover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valnorix.meidian.model.CoverItem;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The showcase's pictures; each row's delete button takes its picture out (an edit to save).
 */
public final class CoverAdapter extends BaseAdapter {

    final AddBaCoverActivity activity;
    private final List<CoverItem> items = new ArrayList<CoverItem>();

    CoverAdapter(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    /** A copy of the pictures shown. */
    public final List<CoverItem> getItems() {
        return new ArrayList<CoverItem>(items);
    }

    /**
     * The covers are copied into the held list. This method does not notify the list view, so the
     * caller must do that.
     */
    final void setItems(List<CoverItem> covers) {
        items.clear();
        items.addAll(covers);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.dian_item_cover, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        ImageLoader.getInstance(activity).display(items.get(position).url,
                (ImageView) convertView.findViewById(R.id.cover_image));
        convertView.findViewById(R.id.cover_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was drawn. notifyDataSetChanged
                // then redraws every row, so each delete button gets its new position. For
                // example, deleting row 1 of 3 moves the old row 2 to position 1.
                items.remove(position);
                activity.coverEdited = true;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
