package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * Dialog with a single button that copies the given text to the clipboard, shows a toast and
 * closes.
 */
public final class CopyTextDialog extends Dialog implements View.OnClickListener{
    String text;
    Activity activity;

    public CopyTextDialog(Activity ac, String text){
        super(ac, 2131427335);
        this.text = text;
        activity = ac;
    }

    @Override
    protected final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(2130903160);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = 17;
        window.setAttributes(layoutParams);
        findViewById(2131231194).setOnClickListener(this);
        TypefaceUtils.applyTypeface(findViewById(2131231194));
    }

    @Override
    public final void onClick(View v){
        switch (v.getId()){
            case 2131231194:
                ClipboardManager cbm = (ClipboardManager)activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                // Replaces whatever the clipboard held before with this text.
                cbm.setText(text);
                ToastUtil.showLongToast(activity.getString(2131361987));
                dismiss();
                break;
        }
    }
}
