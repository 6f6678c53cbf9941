/*
 * Holds the seller's goods in memory and draws one row for each. GoodsListCallback feeds it pages
 * through addItems, and DialogConfirmListener looks up goods by show id through byShow. Each row's
 * four buttons carry the row's GoodsData as their tag and share the fragment as click listener.
 * The fragment therefore learns both the button, by its view id, and the goods, from the tag.
 */
package com.valnorix.meidian.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meidian.model.GoodsData;
import com.valnorix.meidian.util.MoneyFormat;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's goods: picture, name, price, stock and sales, and the show, preview, edit and delete
 * buttons, each tagged with its goods for the fragment's click handling.
 */
final class GoodsListAdapter extends BaseAdapter {

    /**
     * The button ids that getView tags and wires; a new row button needs its id here to reach the
     * fragment.
     */
    private static final int[] BUTTONS = {R.id.btn_msp, R.id.btn_preview, R.id.btn_edit, R.id.btn_delete};

    final GoodsListFragment fragment;
    final Context context;
    private final List<GoodsData> items = new ArrayList<GoodsData>();

    GoodsListAdapter(GoodsListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /** A refresh replaces the goods shown, a next page adds to them. */
    final void addItems(List<GoodsData> goods, boolean refresh) {
        // For example, 20 loaded items plus a next page of 5 give 25, while a refresh with 5
        // leaves exactly 5.
        if (refresh) {
            items.clear();
        }
        items.addAll(goods);
        notifyDataSetChanged();
    }

    /** The goods of a show, or null. */
    final GoodsData byShow(String showId) {
        for (GoodsData goods : items) {
            // showId is the receiver, so goods with a null showId never match. If ids repeat, the
            // first one loaded wins.
            if (showId.equals(goods.showId)) {
                return goods;
            }
        }
        return null;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dian_item_goods, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        GoodsData goods = items.get(position);
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.name);
        ((TextView) convertView.findViewById(R.id.goods_price)).setText(MoneyFormat.format(goods.price));
        ((TextView) convertView.findViewById(R.id.goods_stock)).setText(
                context.getString(R.string.goods_stock_sales, goods.stock, goods.sales));
        ImageLoader.getInstance(context).display(goods.image, (ImageView) convertView.findViewById(R.id.goods_image));
        for (int id : BUTTONS) {
            View button = convertView.findViewById(id);
            // The tag and listener are set again on every bind; otherwise a recycled row would
            // still point at the goods it showed before.
            button.setTag(goods);
            button.setOnClickListener(fragment);
        }
        return convertView;
    }
}
