/*
 * A show that links goods, shop and wrapped image content; checked has no JSON key and is set on
 * the client.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class GoodsShow {
	
	@JsonField(name = "show_id")
	public String showId;

	@JsonField(name = "goods_info")
	public Goods goodsInfo;

	@JsonField(name = "shop_info")
	public ShopInfo shopInfo;

	@JsonField(name = "content")
	public ContentWrapper content;
	
	// clients
	public boolean checked;

}
