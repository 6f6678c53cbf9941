/*
 * Wraps a Baidu LocationClient: the constructor creates it and registers a listener bound to this
 * helper, start() configures it, starts it and requests a fix, and results reach the caller only
 * through callback.
 */
package com.valnorix.meimiao.model;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
	private LocationClient client = null;
	/**
	 * Package-private so the listener can read it on each delivery.
	 */
	LocationCallback callback = null;
	private BaiduLocationListener listener = null;
	
	public LocationHelper(Context context, LocationCallback callback) {
		client = new LocationClient(context);
		this.callback = callback;
		this.listener = new BaiduLocationListener(this);
		client.registerLocationListener(this.listener);
	}
	
	public final int start() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
		option.setIsNeedAddress(true); // 设置是否需要地址信息
		client.setLocOption(option);
		client.start();
		if (client != null && client.isStarted()) {
			client.requestLocation();
		}
		// Always returns 0, so the caller learns nothing about success from the return value.
		return 0;
	}

	@Override
	protected final void finalize() {
		if (client != null) {
			client.stop();
		}
	}
}
