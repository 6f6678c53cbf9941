/*
 * Scan button handler: starts CaptureActivity with code_type set to QRCode, using the fragment's
 * stored activity field as the intent's context.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.CaptureActivity;

final class HomeScanClickListener implements View.OnClickListener {
    
    final HomeFragment homeFragment;

    HomeScanClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent it = new Intent(this.homeFragment.activity, CaptureActivity.class);
        it.putExtra("code_type", "QRCode");
        this.homeFragment.startActivity(it);
    }
}
