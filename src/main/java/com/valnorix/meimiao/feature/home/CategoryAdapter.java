/*
 * Binds a list of CategoryItem values to recycled row views. setData and setSelected each replace
 * state and call notifyDataSetChanged, so rows are rebuilt with fresh text and highlight. A tap
 * only reports its item through CategoryCallback and never changes the selection itself, so the
 * callback's owner must call setSelected.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of the category picker. The selected category is highlighted; a tap goes to the
 * callback. The list of top-level categories keeps the list of their children (subAdapter).
 */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    private final CategoryCallback callback;
    private List<CategoryItem> items = new ArrayList<CategoryItem>();
    private CategoryItem selected;
    private CategoryAdapter subAdapter;

    public CategoryAdapter(Context context, CategoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void setData(List<CategoryItem> items) {
        // A null list becomes an empty one so getCount and getView never meet null; a non-null
        // list is kept as given, not copied.
        this.items = items == null ? new ArrayList<CategoryItem>() : items;
        notifyDataSetChanged();
    }

    public final void setSelected(CategoryItem item) {
        selected = item;
        notifyDataSetChanged();
    }

    public final CategoryItem getSelected() {
        return selected;
    }

    public final void setSubAdapter(CategoryAdapter subAdapter) {
        this.subAdapter = subAdapter;
    }

    public final CategoryAdapter getSubAdapter() {
        return subAdapter;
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
        // Ids are just positions, so an item's id shifts when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dian_item_category, null);
            // The typeface is applied only on inflate; recycled rows keep it from their first use.
            TypefaceUtils.applyTypeface(convertView);
        }
        final CategoryItem item = items.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.category_name);
        name.setText(item.name);
        // Selection uses identity, so an equal but distinct object highlights nothing; state and
        // color are set on every bind because a recycled row may carry an earlier item's look.
        convertView.setSelected(item == selected);
        name.setTextColor(context.getResources().getColor(item == selected ? R.color.red : R.color.CommonTextColor));
        // A new listener on each bind makes a recycled row report its current item, not the one it
        // first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCategoryClick(item);
                }
            }
        });
        return convertView;
    }
}
