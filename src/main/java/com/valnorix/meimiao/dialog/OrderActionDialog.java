package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valnorix.meidian.ShipActivity;
import com.valnorix.meimiao.R;

/**
 * The action on a paid order of the seller's order detail: asks to ship it, and opens the shipping
 * page for the order the detail shows (its "order_id").
 */
public class OrderActionDialog implements DialogInterface.OnClickListener {

    private final Activity activity;

    public OrderActionDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.order_action_confirm)
                .setPositiveButton(R.string.order_action_text, this)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ShipActivity.class);
        intent.putExtra("order_id", activity.getIntent().getStringExtra("order_id"));
        activity.startActivityForResult(intent, 1);
    }
}
