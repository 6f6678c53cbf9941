/*
 * A submitted style; num, price and weight are boxed types, so each can stay null when left
 * unfilled.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 提交的一个款式；数量不填时为 null
 */
public class GoodsSku {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("num")
    public Integer num;
    @SerializedName("price")
    public Double price;
    @SerializedName("weight")
    public Integer weight;
}
