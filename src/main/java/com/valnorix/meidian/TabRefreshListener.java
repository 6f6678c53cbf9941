/*
 * Lists the activity's types on the category choice page. Each row shows a category's name and
 * goods count. A tap asks the activity to move the goods into that category, by its id and name.
 * Rows read activity.types live, so the list view must be notified after that list changes.
 */
package com.valnorix.meidian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.meidian.model.GoodsCategory;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * The shop's goods categories on the category choice page; tapping one moves the goods into it.
 */
final class TabRefreshListener extends BaseAdapter {

    final GoodsSelecteTypeActivity activity;

    TabRefreshListener(GoodsSelecteTypeActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null types list counts as zero rows, so getItem and getView are not asked for any row.
        return activity.types == null ? 0 : activity.types.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.types.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.dian_item_category, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        final GoodsCategory category = activity.types.get(position);
        ((TextView) convertView.findViewById(R.id.category_name)).setText(
                activity.getString(R.string.goods_category_row, category.name, category.goodsCount));
        // The click listener is set again on every call. A recycled row would otherwise keep the
        // category it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsSelecteTypeActivity.updateCategory(activity, category.id, category.name);
            }
        });
        return convertView;
    }
}
