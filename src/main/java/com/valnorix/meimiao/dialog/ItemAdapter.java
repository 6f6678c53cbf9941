/*
 * Binds ListDialog's items array to its ListView as one text row per string. Each row gets a click
 * listener that carries the row's position.
 */
package com.valnorix.meimiao.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

final class ItemAdapter extends BaseAdapter
{
    final ListDialog dialog;

    ItemAdapter(ListDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final int getCount()
    {
        // A null items array gives an empty list instead of a crash.
        return this.dialog.items == null ? 0 : this.dialog.items.length;
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position boxed, not the string at that position.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A new row is inflated only when none is recycled. The inflated layout's root must be
            // a TextView for the cast below to hold.
            convertView = LayoutInflater.from(this.dialog.getContext()).inflate(R.layout.information_item, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        ((TextView)convertView).setText(this.dialog.items[position]);
        // The listener is set again on every bind, because a recycled row can now show a different
        // position.
        convertView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }
}
