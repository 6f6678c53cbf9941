/*
 * Holds the views of one order row: price, quantity, image, title, size, stock, color and name,
 * plus an extras layout and a footer view.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderHolder
{
    public TextView priceView;
    public TextView quantityView;
    public ImageView imageView;
    public LinearLayout extrasLayout;
    public View footerView;
    public TextView titleView;
    public TextView sizeView;
    public TextView stockView;
    public TextView colorView;
    public TextView nameView;
}
