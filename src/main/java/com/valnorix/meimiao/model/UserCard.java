package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * A BA's card: who, where, counts, a few goods from the BA's shows, badges and score.
 */
public class UserCard {
	@SerializedName("user_id") public String userId;
	@SerializedName("user_name") public String userName;
	@SerializedName("nickname") public String nickname;
	@SerializedName("signature") public String signature;
	@SerializedName("avatar") public ImageInfo avatar;
	@SerializedName("location") public String location;
	@SerializedName("description") public String description;
	@SerializedName("follower_count") public String followerCount;
	@SerializedName("like_count") public String likeCount;
	@SerializedName("goods") public List<CardGoods> goods;
	@SerializedName("goods_count") public int goodsCount;
	@SerializedName("verified") public int verified;
	@SerializedName("certified") public int certified;
	@SerializedName("score") public String score;
	@SerializedName("distance_word") public String distanceWord;

	/** One goods on a card: the show it is in, its picture, title and price. */
	public static class CardGoods {
		@SerializedName("show_id") public String showId;
		@SerializedName("image") public ImageInfo image;
		@SerializedName("info") public GoodsInfo info;
		@SerializedName("price") public String price;
	}
}
