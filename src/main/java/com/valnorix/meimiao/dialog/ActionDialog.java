package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valnorix.meimiao.utils.TypefaceUtils;

/**
 * Dialog with a confirm and a cancel button. Confirm runs the ActionListener, if set, and then
 * dismisses.
 */
public final class ActionDialog extends Dialog implements View.OnClickListener
{
    ActionListener actionHandler;
    private DialogState listener;

    public final void setListener(DialogState listener)
    {
        this.listener = listener;
    }

    public ActionDialog(Activity activity, ActionListener actionHandler)
    {
        super(activity, 2131427335);
        this.actionHandler = actionHandler;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903151);
        Window window = getWindow();
        window.setWindowAnimations(2131427330);
        // Gravity and width only take effect once the attributes are written back with
        // setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = 80;
        layoutParams.width = -1;
        window.setAttributes(layoutParams);
        findViewById(2131231177).setOnClickListener(this);
        findViewById(2131231178).setOnClickListener(this);
        // The typeface is applied from the root view, so every text view in the layout gets it.
        TypefaceUtils.applyTypeface(findViewById(2131231177).getRootView());
        if (this.listener != null);
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case 2131231177:
                // A null handler still lets the dialog close.
                if (actionHandler != null)
                    actionHandler.onAction();
                dismiss();
                break;
            case 2131231178:
                dismiss();
                break;
        }
    }
}
