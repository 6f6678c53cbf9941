package com.valnorix.meimiao.utils;

import android.content.DialogInterface;
import android.content.Intent;

import com.valnorix.meimiao.OrderListActivity;

final class WxOutdatedListener implements DialogInterface.OnClickListener {
    final PayManager payManager;

    WxOutdatedListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (payManager.activity != null
                && payManager.activity.getClass() != OrderListActivity.class) {
            payManager.activity.startActivity(new Intent(
                    payManager.activity, OrderListActivity.class));
            payManager.activity.finish();
        }
    }
}
