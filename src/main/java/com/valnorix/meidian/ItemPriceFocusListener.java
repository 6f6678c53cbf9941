package com.valnorix.meidian;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The same for a row of loaded goods.
 */
final class ItemPriceFocusListener extends NewItemPriceFocusListener {

    ItemPriceFocusListener(GoodsAddNewActivity activity, EditText priceInput, TextView weightText) {
        super(activity, priceInput, weightText);
    }
}
