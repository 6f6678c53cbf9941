/*
 * One show from the server: its id, user info, like info, comment count, description, content list
 * and the linked goods and shop.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class ShowInfo {
	@SerializedName("show_id") public String showId;
	@SerializedName("user_info") public UserInfo userInfo;
	@SerializedName("like_info") public LikeInfo likeInfo;
	@SerializedName("comment_count") public int commentCount;
	@SerializedName("description") public String description;
	@SerializedName("content") public ShowContentList content;
	@SerializedName("goods_info") public GoodsInfo goodsInfo;
	@SerializedName("shop_info") public Shop shopInfo;
}
