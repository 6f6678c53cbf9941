/*
 * Binds shops to recycled rows and sends a row tap either to an AdapterCallback set by the host or
 * to openShop, which starts the shop list activity for that shop. Pages arrive through addPage.
 * getView stores each row's shop in its tag, and onClick reads the shop back from it.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.BaseListAdapter;
import com.valnorix.meimiao.model.Shop;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of shops: name, address and distance. A tap opens the shop's BAs (the callback's, when one
 * is set).
 */
public class ShopListAdapter extends BaseListAdapter<Shop> implements View.OnClickListener {
    /**
     * Null until setCallback is called; while it is null, taps fall back to openShop.
     */
    private AdapterCallback callback;

    public ShopListAdapter(Context context) {
        super(context);
    }

    public final void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    /** Shows a first page (replacing the rows) or a next one (added below). */
    final void addPage(List<Shop> shops, boolean first) {
        // A null list before the first page gets a fresh one even when first is false.
        if (first || getItems() == null) {
            setItems(new ArrayList<Shop>());
        }
        if (shops != null) {
            getItems().addAll(shops);
        }
        // This runs even for a null page, so a first page with no data still empties the list.
        notifyDataSetChanged();
    }

    /** The BAs of a shop: the shop list screen in its shop mode. */
    static void openShop(Context context, Shop shop) {
        Intent intent = new Intent(context, MapDataListActivity.class);
        // from_where is 20, and the shop's id and name go under vip_shop_id and title. These keys
        // must match what the opened activity reads.
        intent.putExtra("from_where", 20);
        intent.putExtra("vip_shop_id", shop.shopId);
        intent.putExtra("title", shop.shopName);
        context.startActivity(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vip_shop, parent, false);
            TypefaceUtils.applyTypeface(convertView);
            // Only new rows get the listener; recycled ones already have it.
            convertView.setOnClickListener(this);
        }
        Shop shop = getItem(position);
        // The row is tagged again on each bind, so a tap on a recycled row uses the shop it now
        // shows.
        convertView.setTag(shop);
        ((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.shopName);
        ((TextView) convertView.findViewById(R.id.shop_address)).setText(shop.shopAddress);
        ((TextView) convertView.findViewById(R.id.shop_distance)).setText(shop.distanceWord);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Shop shop = (Shop) v.getTag();
        // A set callback replaces the default navigation completely. openShop is static, so a
        // callback can still call it.
        if (callback != null) {
            callback.onShopClick(shop);
        } else {
            openShop(context, shop);
        }
    }
}
