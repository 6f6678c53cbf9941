/*
 * Shows a "copy" popup above a long-pressed text bubble. The adapter's single popup and label are
 * built on first use and reused later. Each press installs a new CopyClickListener bound to the
 * pressed view.
 */
package com.valnorix.meimiao.adapter;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnorix.meimiao.R;

final class PopupLongClickListener implements View.OnLongClickListener {
    final GroupMessageAdapter adapter;

    private PopupLongClickListener(GroupMessageAdapter groupMessageAdapter) {
        adapter = groupMessageAdapter;
    }

    PopupLongClickListener(GroupMessageAdapter groupMessageAdapter, byte b) {
        this(groupMessageAdapter);
    }

    @Override
    public final boolean onLongClick(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // One popup per adapter; later presses only move it and relabel it.
        if (adapter.popupWindow == null) {
            View view = View.inflate(adapter.activity, R.layout.layout_text_line, null);
            adapter.popupText = (TextView) view.findViewById(R.id.text);
            // -2 is WRAP_CONTENT for both sizes. The true makes the popup focusable.
            adapter.popupWindow = new PopupWindow(view, -2, -2, true);
            // A background drawable, together with setOutsideTouchable, lets a tap outside the
            // popup dismiss it.
            adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            adapter.popupWindow.setOutsideTouchable(true);
        }
        adapter.popupText.measure(-2, -2);
        adapter.popupText.setText(R.string.copy);
        // Centres the label over the view and lifts it above. Example: view 300 wide and 80 tall,
        // label 100x40, gives xOff 100 and yOff -120.
        int xOff = (v.getMeasuredWidth() - adapter.popupText.getMeasuredWidth()) / 2;
        int yOff = -(rect.bottom - rect.top + adapter.popupText.getMeasuredHeight());
        adapter.popupWindow.showAsDropDown(v, xOff, yOff);
        adapter.popupText.setOnClickListener(new CopyClickListener(this, v));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
