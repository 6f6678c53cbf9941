package com.valnorix.meimiao.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses BannerAdView's auto-scroll while the screen is off and resumes it once the user unlocks.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
	final BannerAdView bannerAdView;

	ScreenStateReceiver(BannerAdView bannerAdView) {
		this.bannerAdView = bannerAdView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			bannerAdView.enabled = false;
			bannerAdView.updateScheduling();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			bannerAdView.enabled = true;
			bannerAdView.updateScheduling();
		}
	}
}
