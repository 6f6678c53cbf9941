/*
 * An order as read by Gson: id, status, amount, total, extra payment data, the SKU, goods and shop
 * it concerns, and a remark.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 商品订单
 */
public final class Order {
    @SerializedName("order_id")
    public String       orderId;
    @SerializedName("order_status")
    public int          orderStatus;
    /**
     * This field has no SerializedName, unlike the others, so its JSON key comes from the field
     * name under the Gson naming policy in use.
     */
    public String       orderDescription;
    @SerializedName("order_amount")
    public int          orderAmount;
    @SerializedName("order_total")
    public String       orderTotal;
    @SerializedName("pay_extra")
    public String       payExtra;
    @SerializedName("order_sku")
    public OrderSku     orderSku;
    @SerializedName("order_goods")
    public OrderGoods   orderGoods;
    @SerializedName("shop_info")
    public Shop         shopInfo;
    @SerializedName("order_remark")
    public String       remark;
}
