/*
 * Holds the seller's order rows for a list in the order fragment. Pages are fed in through
 * addItems, which replaces or appends and then asks the list to redraw. getView fills a recycled
 * or freshly inflated row from the order at that position and maps the numeric status to a string
 * resource. It also loads the image and sets a tap that starts the order detail screen from the
 * fragment with request code 1.
 */
package com.valnorix.meidian.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meidian.OrderDetailActivity;
import com.valnorix.meidian.model.OrderItem;
import com.valnorix.meidian.util.MoneyFormat;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's orders: goods, style and amount, total, buyer and state; a tap opens the order.
 */
final class OrderListAdapter extends BaseAdapter {

    final DianOrderListFrament fragment;
    final Context context;
    /**
     * Positions passed to getView index into this list, so it changes only through addItems, which
     * notifies the list right after.
     */
    private final List<OrderItem> items = new ArrayList<OrderItem>();

    OrderListAdapter(DianOrderListFrament fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /** A refresh replaces the orders shown, a next page adds to them. */
    final void addItems(List<OrderItem> orders, boolean refresh) {
        // With refresh the old rows are dropped first; otherwise the page is appended after them.
        // For example, 20 rows plus a next page of 15 gives 35.
        if (refresh) {
            items.clear();
        }
        items.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Codes 1, 2 and 4 each have their own string; any other value, such as 0, 3 or 5, falls to
     * order_status_5.
     */
    static int statusText(int status) {
        switch (status) {
            case 1:
                return R.string.order_status_1;
            case 2:
                return R.string.order_status_2;
            case 4:
                return R.string.order_status_4;
            default:
                return R.string.order_status_5;
        }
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
        // Ids are just positions, so the same order gets a different id after rows before it
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows get the typeface; a recycled row already had it applied when it
        // was first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dian_item_order, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        final OrderItem order = items.get(position);
        ((TextView) convertView.findViewById(R.id.order_goods)).setText(order.goodsTitle);
        ((TextView) convertView.findViewById(R.id.order_sku)).setText(order.skuName + " x" + order.amount);
        ((TextView) convertView.findViewById(R.id.order_total)).setText(MoneyFormat.format(order.total));
        ((TextView) convertView.findViewById(R.id.order_buyer)).setText(order.buyerName);
        ((TextView) convertView.findViewById(R.id.order_status)).setText(statusText(order.status));
        ImageLoader.getInstance(context).display(order.image, (ImageView) convertView.findViewById(R.id.order_image));
        // A new listener is set on every bind, so a recycled row opens the order it shows now, not
        // the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_id", order.orderId);
                // Started from the fragment, so the result for request code 1 comes back to the
                // fragment rather than to its activity.
                fragment.startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }
}
