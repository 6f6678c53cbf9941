package com.valnorix.meidian;

import android.view.View;

/**
 * The action button of a paid order: asks to ship it.
 */
final class ActionButtonClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ActionButtonClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OrderDetailActivity.showActionDialog(activity);
    }
}
