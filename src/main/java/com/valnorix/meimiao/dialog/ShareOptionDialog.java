/*
 * Bottom sheet dialog with two buttons. The window is pinned to the bottom at full width with a
 * window animation, and both buttons route to this dialog's onClick. The first calls the
 * DialogAction given to the constructor, if there is one, then dismisses. The second only
 * dismisses. Styles, layout and view ids are written as literal resource integers, so renaming or
 * regenerating resources means updating these numbers by hand.
 */
package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valnorix.meimiao.utils.TypefaceUtils;

public final class ShareOptionDialog extends Dialog implements View.OnClickListener {

    private ShareTarget callback;

    DialogAction listener;

    public ShareOptionDialog(Activity activity, DialogAction listener) {
        super(activity, 2131427334);
        this.listener = listener;
    }
    
    /**
     * Only stores the callback; no other code in this class reads it.
     */
    public final void setCallback(ShareTarget callback) {
    	this.callback = callback;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903183);
        Window window = this.getWindow();
        window.setWindowAnimations(2131427332);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        findViewById(2131296767).setOnClickListener(this);
        findViewById(2131296768).setOnClickListener(this);

        // Passes the root view of the first button, so the typeface helper gets the dialog's whole
        // view tree rather than one button.
        TypefaceUtils.applyTypeface(findViewById(2131296767).getRootView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296767:
                // A null listener is allowed; the dialog still dismisses.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case 2131296768:
                dismiss();
                break;
        }
    }
}
