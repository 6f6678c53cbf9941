/*
 * Fills each coupon row from the Coupon at its position, reusing a recycled row when one is given.
 * It also wires the use button to the goods grid of the coupon's shop.
 */
package com.valnorix.meimiao.feature.order;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.BaseArrayAdapter;
import com.valnorix.meimiao.model.Coupon;
import com.valnorix.meimiao.ui.GoodsGridActivity;

/**
 * The user's coupons: value, title, the order total it takes, the last day and its state. A usable
 * coupon's use button opens the goods of its shop, where it is spent.
 */
final class CouponAdapter extends BaseArrayAdapter<Coupon> {
    private final Activity activity;

    CouponAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
        }
        // Final so the click listener can capture it; expireTime is taken as seconds and
        // multiplied by 1000L in long arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 ms
        // without int overflow.
        final Coupon coupon = getItem(position);
        ((TextView) convertView.findViewById(R.id.coupon_value)).setText("¥" + coupon.value);
        ((TextView) convertView.findViewById(R.id.coupon_title)).setText(coupon.title);
        ((TextView) convertView.findViewById(R.id.coupon_condition)).setText(
                activity.getString(R.string.coupon_condition, coupon.condition));
        ((TextView) convertView.findViewById(R.id.coupon_expire)).setText(activity.getString(
                R.string.coupon_expire, DateFormat.format("yyyy-MM-dd", coupon.expireTime * 1000L)));
        // Only an unused coupon's button can be tapped; the label checks used, then expired, else
        // the use text, so any other status shows the use text but stays disabled.
        TextView use = (TextView) convertView.findViewById(R.id.coupon_use);
        use.setEnabled(coupon.status == Coupon.STATUS_UNUSED);
        use.setText(coupon.status == Coupon.STATUS_USED ? R.string.coupon_used
                : coupon.status == Coupon.STATUS_EXPIRED ? R.string.coupon_expired : R.string.coupon_use);
        // A new listener is set on every bind because a recycled row still holds the one that
        // captured its previous coupon.
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsGridActivity.startGoodsOfShop(activity, coupon.shopName, "", coupon.shopId);
            }
        });
        return convertView;
    }
}
