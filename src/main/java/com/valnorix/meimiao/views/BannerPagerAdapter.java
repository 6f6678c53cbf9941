package com.valnorix.meimiao.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnorix.meimiao.utils.ImageLoader;

/**
 * Endless pages for BannerAdView: page n shows the image of item n modulo the item count, whose
 * getTitle() is the image url. A tap on a page goes to BannerAdView.onClick.
 */
final class BannerPagerAdapter extends PagerAdapter {
	final BannerAdView bannerAdView;

	BannerPagerAdapter(BannerAdView bannerAdView) {
		this.bannerAdView = bannerAdView;
	}

	@Override
	public final int getCount() {
		return bannerAdView.items == null || bannerAdView.items.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BaseItemView item = bannerAdView.items.get(position % bannerAdView.items.size());
		ImageLoader.getInstance(container.getContext()).display(item.getTitle(), imageView);
		imageView.setOnClickListener(bannerAdView);
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
