/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling never receives those events.
 */
package com.valnorix.meimiao.fragment;

import android.view.MotionEvent;
import android.view.View;

final class EditInfoTouchListener implements View.OnTouchListener {
    
    final EditUserInfoFragment fragment;
    
    EditInfoTouchListener(EditUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
