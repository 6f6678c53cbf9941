/*
 * One feed entry: a show with its author, shop, counted image content, like state and goods,
 * mapped from JSON.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class FeedShow {
	@JsonField(name = "show_id")
	public String showId;

	@JsonField(name = "create_time")
	public long createTime;

	@JsonField(name = "user_info")
	public UserInfo userInfo;

	@JsonField(name = "shop_info")
	public ShopBrief shopInfo;

	@JsonField(name = "content")
	public CountedContent content;

	@JsonField(name = "like_info")
	public LikeInfo likeInfo;

	@JsonField(name = "goods_info")
	public Goods goodsInfo;

	/**
	 * Unlike the other fields, it has no JSON key; it stays false until set in code.
	 */
	public boolean checked;
}
