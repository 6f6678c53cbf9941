/*
 * Reply whose data key carries one BillDetail; code and message come from SimpleResponse.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import com.valnorix.meimiao.model.SimpleResponse;

/**
 * bill/get_detail 的应答：一笔提现
 */
public class BillDetailResponse extends SimpleResponse {
    @SerializedName("data")
    public BillDetail data;
}
