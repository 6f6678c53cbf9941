/*
 * Shop record read by Gson. Its text fields start as empty strings rather than null, while the
 * pictures, the position and the numeric fields keep Java defaults. The distance arrives both as a
 * number and as display text. The flagged field is UI state and has no SerializedName.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 店铺信息
 */
public final class Shop {
	/**
	 * 店铺ID
	 */
	@SerializedName("shop_id")
	public String shopId = "";
	/**
	 * 店铺名称
	 */
	@SerializedName("shop_name")
	public String shopName = "";
	/**
	 * 店铺地点文本描述
	 */
	@SerializedName("shop_location")
	public String shopLocation = "";
	/**
	 * 店铺手机号
	 */
	@SerializedName("shop_phone_number")
	public String shopPhoneNumber = "";
	/**
	 * 店铺电话号
	 */
	@SerializedName("shop_tel")
	public String shopTel = "";
	/**
	 * 店铺地点文本详细地址
	 */
	@SerializedName("shop_address")
	public String shopAddress = "";
	/**
	 * 所在城市
	 */
	@SerializedName("shop_city")
	public String shopCity = "";
	/**
	 * 所在城区
	 */
	@SerializedName("shop_area")
	public String shopArea = "";
	/**
	 * Shop picture as an orig/thumb URL pair; a second distance, inside ShopPosition, arrives
	 * under position.
	 */
	@SerializedName("shop_pic")
	public ImageUrls shopPic;
	/**
	 * 距离
	 */
	@SerializedName("distance")
	public int distance;
	/**
	 * 距离
	 */
	@SerializedName("distance_word")
	public String distanceWord;
	/**
	 * 是否可食用
	 */
    @SerializedName("shop_isedible")
	public int shopIsEdible;
	/**
	 * 店铺Logo
	 */
	@SerializedName("shop_logo")
	public ImageUrls shopLogo;
	/**
	 * 位置
	 */
	@SerializedName("position")
	public ShopPosition position;
	/**
	 * UI用-是否已标记
	 */
	public boolean flagged = false;
}
