/*
 * Describes one product as received in JSON, keeping its text fields, the price among them, as
 * strings, with a nested image, the shop id and a nested category entry.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class GoodsInfo {
	@SerializedName("goods_id") public String goodsId; // 商品唯一id
	@SerializedName("goods_title") public String goodsTitle; // 标题
	@SerializedName("goods_word") public String goodsWord; // 标语
	@SerializedName("goods_effct") public String goodsEffect; // 功效
	@SerializedName("goods_price") public String goodsPrice; // 标价
	@SerializedName("goods_price_word") public String goodsPriceWord; // 说明
	@SerializedName("goods_place") public String goodsPlace; // 产地
	@SerializedName("goods_skin") public String goodsSkin; // 皮肤类型
	@SerializedName("goods_category") public String goodsCategory; // 大品类
	@SerializedName("goods_desc") public String goodsDesc; // 描述
	@SerializedName("goods_age") public String goodsAge; // 年龄
	@SerializedName("goods_image") public ImageInfo goodsImage; // 图片
	@SerializedName("goods_brand") public String brand; // 品牌
	@SerializedName("shop_id") public String shopId; // 所属店铺
	/**
	 * category is a nested CategoryItem object, separate from the plain-string goodsCategory
	 * above.
	 */
	@SerializedName("category") public CategoryItem category; // 商品所属小品类

	/**
	 * selected carries no JSON key annotation and starts false for each new instance.
	 */
	public boolean selected = false;
}
