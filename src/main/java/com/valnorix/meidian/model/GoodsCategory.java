/*
 * A category of the shop: id and name come from the category_id and category_name keys, together
 * with its goods count.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 店铺自己的商品分类
 */
public class GoodsCategory {
    @SerializedName("category_id")
    public String id;
    @SerializedName("category_name")
    public String name;
    @SerializedName("goods_count")
    public int goodsCount;
}
