/*
 * One location fix as handed to LocationCallback: error code, time, address, coordinates and
 * accuracy radius, with JSON keys for serializing it.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class LocationResult {
	final LocationHelper owner;
	@SerializedName("error_code") public int errorCode;

	// 定位时间与地址信息
	@SerializedName("loc_time") public String locTime;
	@SerializedName("address") public String address;
	@SerializedName("detail_address") public AddressInfo detailAddress;

	// 经纬度与精度信息
	@SerializedName("lontitude") public double longitude;
	@SerializedName("latitude") public double latitude;
	@SerializedName("radius") public float radius;

	public LocationResult(LocationHelper owner) {
		this.owner = owner;
		this.locTime = "";
		this.address = "";
	}
}
