/*
 * A goods item with its image, title, a price kept as a string, and its list of order SKUs.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;
import java.util.List;

public final class Goods2 {

	@JsonField(name = "goods_id")
	public String goodsId;

	@JsonField(name = "goods_image")
	public ImageInfo goodsImage;

	@JsonField(name = "goods_title")
	public String goodsTitle;

	@JsonField(name = "goods_price")
	public String goodsPrice;

	@JsonField(name = "sku_info")
	public List<OrderSku> skuInfo;

}
