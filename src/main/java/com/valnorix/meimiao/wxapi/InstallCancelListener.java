/*
 * Dialog button handler that cancels its own dialog; it serves as the cancel choice of the WeChat
 * install prompt.
 */
package com.valnorix.meimiao.wxapi;

import android.content.DialogInterface;

final class InstallCancelListener implements DialogInterface.OnClickListener {
    InstallCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
