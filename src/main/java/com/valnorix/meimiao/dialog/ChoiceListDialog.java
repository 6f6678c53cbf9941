/*
 * Side-panel dialog for picking one string. Callers pass the items, a preselected index and a
 * ResultListener through setItems. onCreate then builds a window 150 dp wide and full height,
 * pinned to the right edge with a slide animation, and binds a ChoiceAdapter to the list. The
 * adapter and its click listeners read items, selectedIndex and listener straight from this
 * dialog, which is why those fields are package-private.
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
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.zoom.ResultListener;

public final class ChoiceListDialog extends Dialog {

    private ListView listView;

    String[] items;
    int selectedIndex;
    
    ResultListener listener;

    /**
     * Only stores the references; nothing redraws, so call it before the dialog is shown.
     */
    public final void setItems(int selectedIndex, final String[] items, final ResultListener listener) {
    	this.selectedIndex = selectedIndex;
        this.items = items;
        this.listener = listener;
    }

    public ChoiceListDialog(Context context) {
        super(context, R.style.dialog_share);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selecte_type_right);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.Theme_animation_right);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        // 150 dp is converted to pixels for the current screen density.
        lp.width = DensityUtils.dpToPx(150.0F);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ChoiceAdapter(this));
    }
}
