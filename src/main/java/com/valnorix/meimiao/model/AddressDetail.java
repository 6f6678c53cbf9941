/*
 * Holds the parts of an address as JSON-mapped strings; the location listener fills them in when a
 * location result carries address data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class AddressDetail {
	@JsonField(name = "province")
	public String province;

	@JsonField(name = "city")
	public String city;

	@JsonField(name = "city_code")
	public String cityCode;

	@JsonField(name = "district")
	public String district;

	@JsonField(name = "street")
	public String street;

	@JsonField(name = "street_num")
	public String streetNum;

	@JsonField(name = "floor")
	public String floor;

	final LocationHelper owner;

	public AddressDetail(LocationHelper owner) {
		this.owner = owner;
		
		// Every part starts as an empty string rather than null, so an instance built here reads
		// "" for each field until one is assigned.
		province = "";
		city = "";
		cityCode = "";
		district = "";
		street = "";
		streetNum = "";
		floor = "";
	}
}
