package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 拇指秀
 */
public final class ShowItem {
	/**
	 * 拇指秀ID
	 */
	@SerializedName("show_id")
	public String showId;
	/**
	 * 拇指秀内容
	 */
	@SerializedName("content")
	public ShowContent content;
	/**
	 * 商品信息
	 */
	@SerializedName("goods_info")
	public GoodsInfo goodsInfo;
	/**
	 * 赞信息
	 */
	@SerializedName("like_info")
	public LikeInfo likeInfo;
}
