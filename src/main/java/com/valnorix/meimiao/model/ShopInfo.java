/*
 * Full shop record mapped from JSON: id, name, location, contact numbers, address, city, area,
 * distance as both text and a number, position, pictures, logo and an edible flag.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class ShopInfo {
	@JsonField(name = "shop_id")
	public String shopId = "";

	@JsonField(name = "shop_name")
	public String shopName = "";

	@JsonField(name = "shop_location")
	public String location = "";

	@JsonField(name = "shop_phone_number")
	public String phoneNumber = "";

	@JsonField(name = "shop_tel")
	public String tel = "";

	@JsonField(name = "shop_address")
	public String address = "";

	@JsonField(name = "shop_city")
	public String city = "";

	@JsonField(name = "shop_area")
	public String area = "";

	@JsonField(name = "distance_word")
	public String distanceWord;

	@JsonField(name = "distance")
	public int distance;

	@JsonField(name = "position")
	public Position position;

	@JsonField(name = "shop_pic")
	public ImageUrls shopPic;

	@JsonField(name = "shop_logo")
	public ImageUrls shopLogo;

	@JsonField(name = "shop_isedible")
	public int shopIsEdible;

	/**
	 * Has no JSON key and starts as false; it marks the shop as selected on the client.
	 */
	public boolean selected = false;
}
