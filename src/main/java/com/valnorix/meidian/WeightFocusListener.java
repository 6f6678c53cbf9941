/*
 * Runs when the price scale field changes focus. Once it loses focus and the activity finds the
 * price valid, every row in itemContainer shows its weighted price again, from its own price field
 * and the new scale.
 */
package com.valnorix.meidian;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;

/**
 * Leaving the price scale field checks it, and each row's weighted price follows the new scale.
 */
final class WeightFocusListener implements View.OnFocusChangeListener {

    final GoodsAddNewActivity activity;

    WeightFocusListener(GoodsAddNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus, or an invalid price, leaves every row's shown price as it was.
        if (hasFocus || !activity.isPriceValid()) {
            return;
        }
        for (int i = 0; i < activity.itemContainer.getChildCount(); i++) {
            View row = activity.itemContainer.getChildAt(i);
            NewItemPriceFocusListener.showScaledPrice(activity, (EditText) row.findViewById(R.id.item_price),
                    (TextView) row.findViewById(R.id.item_price_calculate));
        }
    }
}
