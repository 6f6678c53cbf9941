/*
 * Rebinds OrderConfirmActivity's address through the static bindAddress whenever the checked radio
 * button changes; which button was chosen is not read.
 */
package com.valnorix.meimiao;

import android.widget.RadioGroup;

final class  OrderRadioListener implements RadioGroup.OnCheckedChangeListener {
    final OrderConfirmActivity activity;
    OrderRadioListener(final OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        OrderConfirmActivity.bindAddress(activity, activity.address);
    }
}
