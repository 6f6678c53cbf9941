package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.utils.GeolocationManager;

/**
 * The service list's location label: locates again (the list then reloads from the new place).
 */
final class LocationTextClickListener implements View.OnClickListener {
    final ServiceShopListFrament fragment;

    LocationTextClickListener(ServiceShopListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingDialog();
        GeolocationManager.getInstance().refresh();
    }
}
