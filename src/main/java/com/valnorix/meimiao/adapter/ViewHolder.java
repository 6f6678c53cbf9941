/*
 * Holds OrderAdapter's row views, including the separately inflated goods detail view and its
 * children, so a recycled row is rebound without new lookups.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    public TextView titleView;
    public TextView nameView;
    public TextView priceView;
    public TextView detailTitle;
    public TextView detailSubtitle;
    public TextView detailPrice;
    public TextView detailCount;
    public ImageView detailImage;
    public View detailView;
    public LinearLayout container;
}
