package com.valnorix.meimiao.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The shop's distance on a review: the shop's address in the device's map. */
final class LocationClickListener implements View.OnClickListener {
    final ReviewDetailActivity activity;

    LocationClickListener(ReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:0,0?q=" + Uri.encode(activity.detail.shop.info.address))));
        } catch (ActivityNotFoundException e) {
            // no map on this device
        }
    }
}
