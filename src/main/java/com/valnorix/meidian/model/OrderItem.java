/*
 * One row of the seller's order list. status is an integer code, amount is the quantity bought,
 * and total is a money string that the order adapter shows through MoneyFormat.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 卖家订单列表的一行
 */
public class OrderItem {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("status")
    public int status;
    @SerializedName("goods_title")
    public String goodsTitle;
    @SerializedName("sku_name")
    public String skuName;
    @SerializedName("amount")
    public int amount;
    @SerializedName("total")
    public String total;
    @SerializedName("buyer_name")
    public String buyerName;
    @SerializedName("image")
    public String image;
}
