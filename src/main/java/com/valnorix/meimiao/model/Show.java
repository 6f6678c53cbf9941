package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 拇指秀
 */
public final class Show {
	/**
	 * 拇指秀id
	 */
	@SerializedName("show_id")
	public String	showId;
	/**
	 * 用户信息
	 */
	@SerializedName("user_info")
	public UserInfo	userInfo;
	/**
	 * 店铺信息
	 */
	@SerializedName("shop_info")
	public ShopSummary	shopInfo;
	/**
	 * 拇指秀内容汇总信息
	 */
	@SerializedName("content")
	public ShowContentSummary content;
	/**
	 * 创建时间
	*/
	@SerializedName("create_time")
	public long	createTime;
	/**
	 * 分类信息
	 */
	@SerializedName("category_info")
	public CategoryItem	categoryInfo;
	/**
	 * 赞信息
	 */
	@SerializedName("like_info")
	public LikeInfo	likeInfo;
	/**
	 * 商品信息
	 */
	@SerializedName("goods_info")
	public GoodsInfo	goodsInfo;
	/**
	 * 是否置顶
	 */
	public boolean	pinned;
	/**
	 * UI用-是否显示日期 (HomepageActivity marks the first show of each day)
	 */
	public boolean	showDate;
}
