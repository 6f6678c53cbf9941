/*
 * Order list reply: a numeric code, a message, and the orders as a list under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListResponse {
    /**
     * 操作响应码
     */
    @SerializedName("code")
    public int          code;
    /**
     * 操作相关文本消息
     */
    @SerializedName("message")
    public String       message;
    @SerializedName("data")
    public List<Order>  data;
}
