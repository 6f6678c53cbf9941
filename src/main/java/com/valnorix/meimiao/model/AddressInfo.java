/*
 * Holds the address parts of a location fix under the JSON keys of @SerializedName; the
 * constructor sets each string to empty, so a part never filled reads as "" rather than null.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class AddressInfo {
	final LocationHelper owner;
	@SerializedName("province") public String province;
	@SerializedName("city") public String city;
	@SerializedName("city_code") public String cityCode;
	@SerializedName("district") public String district;
	@SerializedName("street") public String street;
	@SerializedName("street_num") public String streetNumber;
	@SerializedName("floor") public String floor;
	
	public AddressInfo(LocationHelper owner) {
		this.owner = owner;
		this.province = "";
		this.city = "";
		this.cityCode = "";
		this.district = "";
		this.street = "";
		this.streetNumber = "";
		this.floor = "";
	}
}
