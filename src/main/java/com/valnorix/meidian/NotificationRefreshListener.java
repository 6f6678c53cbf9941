/*
 * Adapter for the income page's bill list; the page swaps the whole list through setItems and
 * reads it through getItems. Each row shows a title, a date and a signed amount formatted by
 * MoneyFormat.Format. Type 2 marks a withdrawal, which gets a minus sign and a tap that opens
 * AutoWithdrawalsActivity with its bill_id. When its status is not 0, it also gets the
 * withdrawal-failed title.
 */
package com.valnorix.meidian;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.meidian.model.BillItem;
import com.valnorix.meidian.util.MoneyFormat;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The income list's bills: an order's income (+) or an automatic withdrawal (-), which opens its
 * detail when tapped.
 */
final class NotificationRefreshListener extends BaseAdapter {

    final Context context;
    final InComeActivity activity;
    /**
     * Starts empty, so getCount works before the first page of bills arrives.
     */
    private List<BillItem> items = new ArrayList<BillItem>();

    NotificationRefreshListener(Context context, InComeActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    final List<BillItem> getItems() {
        return items;
    }

    final void setItems(List<BillItem> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dian_item_bill, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        final BillItem bill = items.get(position);
        // Any type other than 2 counts as income; for example, type 1 shows "+" and has no tap
        // action.
        boolean withdrawal = bill.type == 2;
        ((TextView) convertView.findViewById(R.id.bill_title)).setText(withdrawal && bill.status != 0
                ? context.getString(R.string.bill_withdrawal_failed, bill.title) : bill.title);
        ((TextView) convertView.findViewById(R.id.bill_date)).setText(bill.date);
        ((TextView) convertView.findViewById(R.id.bill_amount)).setText(
                (withdrawal ? "-" : "+") + MoneyFormat.Format(bill.amount));
        // The click listener is reset on each bind and cleared for income rows, so a reused view
        // that once held a withdrawal does not open a detail.
        convertView.setOnClickListener(!withdrawal ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AutoWithdrawalsActivity.class);
                intent.putExtra("bill_id", bill.billId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
