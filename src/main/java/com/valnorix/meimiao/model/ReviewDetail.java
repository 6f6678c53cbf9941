package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * A review (a show made from an order): the shop and goods, the buyer, what the buyer wrote, its
 * pictures, what was appended later, and its likes.
 */
public final class ReviewDetail {
	@SerializedName("show_id") public String id;
	@SerializedName("description") public String description;
	@SerializedName("shop") public ShopPart shop;
	@SerializedName("goods") public GoodsPart goods;
	@SerializedName("buyer") public Buyer buyer;
	@SerializedName("content") public Items content;
	/** What the buyer appended later. */
	@SerializedName("apply_info") public ApplyInfo applyInfo;
	@SerializedName("like_info") public LikeInfo like;

	public static final class ShopPart {
		@SerializedName("shop_info") public Info info;
		/** Where the shop is from the user, or null when unknown. */
		@SerializedName("location") public ShopPosition location;
	}

	public static final class Info {
		@SerializedName("shop_id") public String id;
		@SerializedName("shop_name") public String name;
		@SerializedName("shop_address") public String address;
		@SerializedName("shop_logo") public Picture logo;
	}

	public static final class GoodsPart {
		/** The show that sells the goods. */
		@SerializedName("show_id") public String showId;
		@SerializedName("image") public Picture image;
		@SerializedName("title") public String title;
		@SerializedName("price") public Price price;
		/** FilterConfig.TYPE_NORMAL or TYPE_SPECIAL. */
		@SerializedName("type") public int type;
	}

	public static final class Price {
		@SerializedName("label") public String label;
		@SerializedName("price") public String price;
		@SerializedName("special_price") public String specialPrice;
	}

	public static final class Buyer {
		@SerializedName("user_id") public String id;
		@SerializedName("name") public String name;
		@SerializedName("intro") public String intro;
	}

	public static final class Items {
		@SerializedName("items") public List<ReviewAttr> items;
	}

	public static final class ApplyInfo {
		@SerializedName("count") public int count;
		@SerializedName("title") public String title;
		@SerializedName("items") public List<ReviewAttr> items;
	}
}
