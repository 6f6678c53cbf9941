/*
 * Turns each location the Baidu SDK delivers into a new LocationResult and hands it to the owning
 * LocationHelper's callback. Both entry points copy the error code, radius, coordinates and time,
 * and only network-type fixes also get address text.
 */
package com.valnorix.meimiao.model;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class BaiduLocationListener implements BDLocationListener {
	final LocationHelper owner;

	public BaiduLocationListener(LocationHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location) {
		// 获取定位SDK的返回结果
		if (location == null) {return;}
		
		LocationResult result = new LocationResult(this.owner);
		result.errorCode = location.getLocType();
		result.radius = location.getRadius();
		// Address data is copied only for network fixes; for any other type address stays "" and
		// detailAddress stays null, so callers must null-check it.
		if (location.getLocType() == BDLocation.TypeNetWorkLocation){
			result.address = location.getAddrStr();
			result.detailAddress = new AddressInfo(this.owner);
			result.detailAddress.province = location.getProvince();
			result.detailAddress.city = location.getCity();
			result.detailAddress.cityCode = location.getCityCode();
			result.detailAddress.district = location.getDistrict();
			result.detailAddress.street = location.getStreet();
			result.detailAddress.streetNumber = location.getStreetNumber();
			result.detailAddress.floor = location.getFloor();
		}
		result.latitude = location.getLatitude();
		result.longitude = location.getLongitude();
		result.locTime = location.getTime();
		// The callback is read from the owner at delivery time; if it is null the result is
		// dropped.
		if (owner.callback != null) {
			owner.callback.onLocationResult(result);
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
		// 接收 POI 类型
		if (location == null) {return;}

		LocationResult result = new LocationResult(this.owner);
		result.errorCode = location.getLocType();
		result.radius = location.getRadius();
		// This path never builds detailAddress, so it is null here even for network fixes.
		if (location.getLocType() == BDLocation.TypeNetWorkLocation){
			result.address = location.getAddrStr();
		}
		result.latitude = location.getLatitude();
		result.longitude = location.getLongitude();
		result.locTime = location.getTime();
		if (owner.callback != null) {
			owner.callback.onLocationResult(result);
		}
	}
}
