/*
 * Side panel that slides in from the right, 150 dp wide and full height, and lists the strings
 * given to setItemsAndListener. ItemAdapter reads items, listener and callbackId straight from
 * this dialog each time it binds a row. A tap hands the chosen string and the stored callbackId to
 * the UrlSizeCallback.
 */
package com.valnorix.meimiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.imagezoom.UrlSizeCallback;
import com.valnorix.meimiao.utils.DensityUtils;

public final class ListDialog extends Dialog
{
    /**
     * Passed back unchanged to the listener with every tap.
     */
    int callbackId;
    /**
     * May be null, and the list is then empty.
     */
    String[] items;
    UrlSizeCallback listener;
    private ListView listView;

    public ListDialog(Context context)
    {
        super(context, R.style.dialog_share);
    }

    public final void setItemsAndListener(int callbackId, String[] items, UrlSizeCallback listener)
    {
        this.callbackId = callbackId;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_selecte_type_right);
        Window window = getWindow();
        // Sets the panel's enter and exit animations from the right-side animation style.
        window.setWindowAnimations(R.style.Theme_animation_right);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.RIGHT;
        // 150 dp is converted to pixels for the screen density.
        layoutParams.width = DensityUtils.dpToPx(150.0F);
        // -1 is MATCH_PARENT, so the panel fills the window's height.
        layoutParams.height = -1;
        window.setAttributes(layoutParams);
        this.listView = ((ListView)findViewById(R.id.list_view));
        this.listView.setAdapter(new ItemAdapter(this));
    }
}
