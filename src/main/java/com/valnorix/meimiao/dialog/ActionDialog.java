/*
 * Shows a full-width dialog pinned to the bottom of the window, with a save button and a cancel
 * button. Tapping save calls the ActionListener given at construction, if one was given, and then
 * dismisses the dialog. Tapping cancel only dismisses it.
 */
package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class ActionDialog extends Dialog implements View.OnClickListener
{
    /**
     * May be null; onClick checks it before calling onAction.
     */
    ActionListener actionHandler;
    /**
     * Set through setListener; onCreate only tests it against null and acts on it in neither case.
     */
    private DialogState listener;

    public final void setListener(DialogState listener)
    {
        this.listener = listener;
    }

    public ActionDialog(Activity activity, ActionListener actionHandler)
    {
        super(activity, R.style.Theme_at_her);
        this.actionHandler = actionHandler;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.save_image_dialog_layout);
        Window window = getWindow();
        // Must run after setContentView and before the dialog shows, because the window's enter
        // and exit animations come from this style.
        window.setWindowAnimations(R.style.Theme_animation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the whole screen
        // width.
        layoutParams.width = -1;
        window.setAttributes(layoutParams);
        findViewById(R.id.save_img).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        // The typeface is applied from the layout's root view and not from the save button alone.
        TypefaceUtils.applyTypeface(findViewById(R.id.save_img).getRootView());
        if (this.listener != null);
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.save_img:
                // The action runs first and the dialog is dismissed after it, even when no handler
                // was given.
                if (actionHandler != null)
                    actionHandler.onAction();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
