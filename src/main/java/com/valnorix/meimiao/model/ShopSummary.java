package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 店铺汇总信息
 */
public final class ShopSummary {
	/**
	 * 店铺名
	*/
	@SerializedName("shop_name")
	public String	shopName;
	/**
	 * 距离文本
	*/
	@SerializedName("distance_word")
	public String	distanceWord;
}
