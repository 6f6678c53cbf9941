/*
 * One row of the goods management list. price stays a string as sent, while stock and sales are
 * integers; showId refers to the goods' show post.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 商品管理列表的一行
 */
public class GoodsData {
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("show_id")
    public String showId;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("stock")
    public int stock;
    @SerializedName("sales")
    public int sales;
    @SerializedName("image")
    public String image;
}
