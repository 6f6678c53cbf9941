/*
 * Gson model of one order as the seller sees it. It carries the ids and order number, a string
 * status, the buyer, show and express ids, and the receiver. It also holds the price, quantity,
 * product and chosen spec, the ship time, discount, coupon, amounts and rating. Nested classes
 * hold the receiver, the product, the spec, the coupon, and a one-text item used by both the
 * discount and the product's extra.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.RatingInfo;

import java.util.List;

/**
 * 卖家看到的一个订单（order/get_detail 的 data）；buyerId 为买家
 */
public class OrderDetail {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("order_no")
    public String orderNo;
    /**
     * Here status is a string, while an OrderItem in the list carries it as an int, so code
     * comparing the two must convert one side.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("label_type")
    public int labelType;
    @SerializedName("buyer_id")
    public String buyerId;
    @SerializedName("show_id")
    public String showId;
    @SerializedName("express_id")
    public String expressId;
    @SerializedName("receiver")
    public Receiver receiver;
    /**
     * price, pay_amount and total_amount stay strings as sent; MoneyFormat turns a string that is
     * not a number into "0.00".
     */
    @SerializedName("price")
    public String price;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("product")
    public Product product;
    @SerializedName("spec")
    public Spec spec;
    /** 发货时间（秒），未发货时为空 */
    @SerializedName("time")
    public String time;
    @SerializedName("discount")
    public TextItem discount;
    /**
     * Starts as an empty string, so it is not null when the reply leaves the key out.
     */
    @SerializedName("buyer_message")
    public String buyerMessage = "";
    @SerializedName("rate")
    public float rate;
    @SerializedName("coupon")
    public Coupon coupon;
    @SerializedName("pay_amount")
    public String payAmount;
    @SerializedName("total_amount")
    public String totalAmount;
    @SerializedName("rating_id")
    public String ratingId;
    @SerializedName("rating")
    public RatingInfo rating;

    /** 收货人：姓名、电话、地址（remark）、买家留言（note） */
    public static class Receiver {
        @SerializedName("name")
        public String name;
        @SerializedName("phone")
        public String phone;
        @SerializedName("remark")
        public String remark;
        @SerializedName("note")
        public String note;
    }

    public static class Product {
        @SerializedName("title")
        public String title;
        @SerializedName("images")
        public List<GoodsImage> images;
        @SerializedName("kind")
        public int kind;
        @SerializedName("extra")
        public TextItem extra;
    }

    public static class Spec {
        @SerializedName("name")
        public String name;
        /**
         * The spec price is a double, unlike the order's string amounts.
         */
        @SerializedName("price")
        public double price;
    }

    /**
     * Shared by discount and by the product's extra; both arrive as an object with a single text
     * key.
     */
    public static class TextItem {
        @SerializedName("text")
        public String text;
    }

    public static class Coupon {
        @SerializedName("name")
        public String name;
    }
}
