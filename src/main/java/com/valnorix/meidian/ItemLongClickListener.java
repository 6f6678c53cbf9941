package com.valnorix.meidian;

/**
 * The same for a row of loaded goods.
 */
final class ItemLongClickListener extends NewItemLongClickListener {

    ItemLongClickListener(GoodsAddNewActivity activity) {
        super(activity);
    }
}
