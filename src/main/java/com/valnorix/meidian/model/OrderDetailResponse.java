/*
 * Reply whose data key holds one OrderDetail; code and message come from SimpleResponse.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

/**
 * order/get_detail 的应答
 */
public class OrderDetailResponse extends SimpleResponse {
    @SerializedName("data")
    public OrderDetail data;
}
