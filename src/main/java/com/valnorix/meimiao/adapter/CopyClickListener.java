/*
 * Copies a long-pressed message's text when the copy label in the adapter's shared popup is
 * tapped. The popup is dismissed first, then the text of the TextView captured at construction,
 * not the tapped label, goes to the clipboard.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.utils.DeviceUtils;

final class CopyClickListener implements View.OnClickListener {
    final PopupLongClickListener   listener;
    final View v;

    CopyClickListener(PopupLongClickListener popupLongClickListener, View v1) {
        listener = popupLongClickListener;
        v = v1;
    }

    @Override
    public final void onClick(View v) {
        listener.adapter.popupWindow.dismiss();
        DeviceUtils.copyToClipboard(listener.adapter.activity, ((TextView) this.v).getText());
    }
}
