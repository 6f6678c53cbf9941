package com.valnorix.meidian;

import com.valnorix.meimiao.views.OnToggleChangedListener;

/**
 * The price-by-weight switch: off hides the package weight and every row's delete button, on shows
 * them again.
 */
final class WeightSwitchListener implements OnToggleChangedListener {

    final GoodsAddNewActivity activity;

    WeightSwitchListener(GoodsAddNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged(boolean isOn) {
        GoodsAddNewActivity.setDeleteButtonsHidden(activity, !isOn);
    }
}
