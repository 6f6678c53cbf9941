/*
 * A LinearLayout that inflates a shop header into itself, then fills in a logo, name, address and
 * phone from a Shop in bindData. Every constructor runs initViews, so the child views exist before
 * bindData can be called.
 */
package com.valnorix.meimiao.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ImageUrls;
import com.valnorix.meimiao.model.Shop;
import com.valnorix.meimiao.utils.ImageLoader;

/**
 * 店铺信息封装view
 * 
 */
public class ShopInfoView extends LinearLayout {

	private ImageView logoView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView infoView;

	public ShopInfoView(Context context) {
		
		super(context);
		initViews(context);
	}

	public ShopInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@TargetApi(11)
	public ShopInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Attaches the inflated children directly to this layout, which the findViewById calls
		// below then search.
		LayoutInflater.from(context).inflate(R.layout.header_shop_info, this);
		logoView = (ImageView) findViewById(R.id.logo);
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		infoView = (TextView) findViewById(R.id.info);
	}

	public final void bindData(Shop shop) {
		ImageUrls logo = shop.shopLogo;
		// Without a logo, the image view keeps whatever it showed before. With one, the orig URL
		// is loaded with a circle transformation and no animation, and the same default drawable
		// is passed for both drawable arguments.
		if (logo != null) {
			ImageLoader.getInstance(getContext()).displayWithAnimation(
					logo.orig,
					logoView,
					R.drawable.shopinfo_icon_default,
					R.drawable.shopinfo_icon_default,
					ImageLoader.getInstance(getContext())
							.circleTransformation(), null);
		}
		titleView.setText(shop.shopName);
		subtitleView.setText(shop.shopAddress);
		infoView.setText(shop.shopTel);
	}

}
