package com.valnorix.meidian;

import android.view.View;

/**
 * The service type page's back button: closes it without a choice.
 */
final class ServiceTypeBackListener implements View.OnClickListener {

    final ServiceTypeActivity activity;

    ServiceTypeBackListener(ServiceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
