/*
 * Response model carrying one page of order items on top of the shared simple-response fields.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * order/get_list 的应答：一页订单
 */
public class OrderListResponse extends SimpleResponse {
    /**
     * The items map from the serialized key data, so the Java field name can change freely.
     */
    @SerializedName("data")
    public List<OrderItem> list;
}
