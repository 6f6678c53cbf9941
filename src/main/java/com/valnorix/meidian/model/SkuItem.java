/*
 * A style of existing goods; num and weight are plain ints and price is a string, unlike the boxed
 * fields of GoodsSku.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 已有商品的一个款式
 */
public class SkuItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("num")
    public int num;
    @SerializedName("price")
    public String price;
    @SerializedName("weight")
    public int weight;
}
