/*
 * Cancel listener for a BaseFragment dialog; it dismisses the dialog and asks ApiClient to cancel
 * the request with id requestId.
 */
package com.valnorix.meimiao.fragment;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ApiClient;

/*package*/final class BaseFragmentCancelListener implements DialogInterface.OnCancelListener {
    /*package*/final long requestId;
    final BaseFragment fragment;

    /*package*/BaseFragmentCancelListener(BaseFragment fragment) {
        this.fragment = fragment;
        // requestId is final and set only here, so every cancel passes -1 to
        // ApiClient.cancelRequest.
        requestId = -1;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        ApiClient.cancelRequest(requestId);
    }
}
