package com.valnorix.meimiao.views;

import android.os.Handler;
import android.os.Message;

/**
 * BannerAdView's messages. Message 1 moves to the next page and queues itself again after
 * intervalMs while the banner is playing. Message 2 follows setItems: it gives the pager its
 * adapter on first use and moves to page arg1, a multiple of the item count, so the first item
 * shows with pages to swipe to on both sides.
 */
final class AutoScrollHandler extends Handler {
	final BannerAdView bannerAdView;

	AutoScrollHandler(BannerAdView bannerAdView) {
		this.bannerAdView = bannerAdView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (bannerAdView.playing) {
					bannerAdView.next();
					sendMessageDelayed(obtainMessage(1), bannerAdView.intervalMs);
				}
				break;
			case 2:
				if (bannerAdView.viewPager.getAdapter() == null) {
					bannerAdView.viewPager.setAdapter(new BannerPagerAdapter(bannerAdView));
				}
				bannerAdView.viewPager.setCurrentItem(msg.arg1, false);
				break;
		}
	}
}
