package com.valnorix.meidian;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Leaving a new row's price field shows the row's weighted price beside it.
 */
class NewItemPriceFocusListener implements View.OnFocusChangeListener {

    final GoodsAddNewActivity activity;
    final EditText priceInput;
    final TextView weightText;

    NewItemPriceFocusListener(GoodsAddNewActivity activity, EditText priceInput, TextView weightText) {
        this.activity = activity;
        this.priceInput = priceInput;
        this.weightText = weightText;
    }

    /** The weighted price of the typed price; blank or not a number shows nothing. */
    static void showScaledPrice(GoodsAddNewActivity activity, EditText priceInput, TextView weightText) {
        String price = priceInput.getText().toString().trim();
        try {
            weightText.setText(TextUtils.isEmpty(price) ? ""
                    : "" + GoodsAddNewActivity.scalePrice(activity, Float.parseFloat(price)));
        } catch (NumberFormatException e) {
            weightText.setText("");
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            showScaledPrice(activity, priceInput, weightText);
        }
    }
}
