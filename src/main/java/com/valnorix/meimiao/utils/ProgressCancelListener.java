package com.valnorix.meimiao.utils;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final PayManager payManager;

    ProgressCancelListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
