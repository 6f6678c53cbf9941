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

import com.valnorix.meimiao.utils.ToastHelper;
import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * Centered dialog whose single button copies the link.
 */
public final class CopyLinkDialog extends Dialog implements View.OnClickListener {

    Activity activity;

    String link;

    public CopyLinkDialog(Activity activity, String link) {
        super(activity, 2131427334);
        this.link = link;
        this.activity = activity;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903192);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        findViewById(2131296786).setOnClickListener(this);
        TypefaceUtils.applyToView(findViewById(2131296786));
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 2131296786:
                // The android.text ClipboardManager stores plain text. The cast holds on old and
                // new platforms because the newer class extends it.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(link);
                ToastHelper.showLongToast(activity.getString(2131361871));
                dismiss();
        }
    }
}
