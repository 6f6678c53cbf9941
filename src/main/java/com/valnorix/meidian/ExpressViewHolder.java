package com.valnorix.meidian;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an express company row, and whether it is the chosen company.
 */
final class ExpressViewHolder {
    TextView nameText;
    ImageView checkImage;
    boolean selected;
}
