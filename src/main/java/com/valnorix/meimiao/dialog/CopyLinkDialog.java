/*
 * Centered popup with a single copy action. onCreate inflates the layout, applies the app typeface
 * to the copy view and registers this dialog as that view's click handler. Tapping it puts the
 * link given to the constructor on the system clipboard, shows a long "copied" toast and dismisses
 * the dialog.
 */
package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastHelper;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class CopyLinkDialog extends Dialog implements View.OnClickListener {

    /**
     * Supplies the clipboard service and the toast text in onClick.
     */
    Activity activity;

    String link;

    public CopyLinkDialog(Activity activity, String link) {
        super(activity, R.style.Theme_at_her);
        this.link = link;
        this.activity = activity;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_long_click_popup_window);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        findViewById(R.id.copy).setOnClickListener(this);
        TypefaceUtils.applyTypeface(findViewById(R.id.copy));
    }

    @Override
    public final void onClick(View v) {
        // Only the copy view is registered, so other ids fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.copy:
                // This is the android.text ClipboardManager, whose setText stores the link as
                // plain text.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(link);
                ToastHelper.showLongToast(activity.getString(R.string.copied));
                dismiss();
        }
    }
}
