/*
 * Shows a centered dialog with one copy button. Tapping the button puts the text given at
 * construction on the clipboard, shows the "copied" string in a long toast and dismisses the
 * dialog.
 */
package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class CopyTextDialog extends Dialog implements View.OnClickListener{
    String text;
    /**
     * Kept so that the clipboard service and the toast string can both be fetched at click time.
     */
    Activity activity;

    public CopyTextDialog(Activity ac, String text){
        super(ac, R.style.Theme_at_her);
        this.text = text;
        activity = ac;
    }

    @Override
    protected final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.twitter_long_click_popup_window);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only gravity is changed, so the window keeps the width and height set by the theme.
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        findViewById(R.id.copy).setOnClickListener(this);
        TypefaceUtils.applyTypeface(findViewById(R.id.copy));
    }

    @Override
    public final void onClick(View v){
        switch (v.getId()){
            case R.id.copy:
                // CLIPBOARD_SERVICE returns android.content.ClipboardManager, which extends the
                // android.text class used here, so the cast holds.
                ClipboardManager cbm = (ClipboardManager)activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                cbm.setText(text);
                ToastUtil.showLongToast(activity.getString(R.string.copied));
                // The dialog closes only after the copy and the toast.
                dismiss();
                break;
        }
    }
}
