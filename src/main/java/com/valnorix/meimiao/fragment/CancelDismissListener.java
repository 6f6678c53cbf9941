/*
 * Closes a cancelled dialog and then passes cancelTime to ApiClient.cancelRequest, so backing out
 * of the dialog also triggers a request cancellation.
 */
package com.valnorix.meimiao.fragment;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ApiClient;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
    
    final BaseFragment fragment;
    
    final long cancelTime;
    
    CancelDismissListener(BaseFragment fragment) {
        this.fragment = fragment;
        this.cancelTime = -1;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        ApiClient.cancelRequest(cancelTime);
    }
}
