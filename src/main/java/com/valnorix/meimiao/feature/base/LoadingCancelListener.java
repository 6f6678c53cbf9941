package com.valnorix.meimiao.feature.base;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ApiClient;

/**
 * Back on the loading dialog closes it and cancels the request kept under id -1, as the program's
 * BaseActivityCancelListener does.
 */
final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final long requestId = -1;
    final BaseActivity owner;

    LoadingCancelListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        ApiClient.cancelRequest(requestId);
    }
}
