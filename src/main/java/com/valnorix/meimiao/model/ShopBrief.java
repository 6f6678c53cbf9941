/*
 * Short shop summary: its name and its distance as text.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class ShopBrief {
	@JsonField(name = "distance_word")
	public String distanceWord;

	@JsonField(name = "shop_name")
	public String shopName;
}
