/*
 * Handles a long press on a SKU row of the goods form. With two or more rows, it opens a confirm
 * dialog whose OK removes the pressed row from itemContainer; cancel only closes the dialog.
 */
package com.valnorix.meidian;

import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * A long press on a SKU row asks whether to delete it; the last row stays.
 */
class NewItemLongClickListener implements View.OnLongClickListener {

    final GoodsAddNewActivity activity;

    NewItemLongClickListener(GoodsAddNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(final View row) {
        // With one row or none, false is returned, so the press is not consumed and no dialog
        // opens.
        if (activity.itemContainer.getChildCount() <= 1) {
            return false;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.goods_item_delete_confirm);
        dialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(activity.getString(R.string.dialog_button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.itemContainer.removeView(row);
            }
        });
        dialog.setButtonStyle(2);
        dialog.show();
        // Returning true consumes the long press once the dialog is up.
        return true;
    }
}
