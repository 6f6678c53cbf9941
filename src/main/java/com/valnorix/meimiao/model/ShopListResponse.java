/*
 * Reply for a shop list: a code, a message and the shops under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public class ShopListResponse {
    @SerializedName("code")
    public int      code;
    /**
     * 操作相关文本消息
     */
    @SerializedName("message")
    public String   message;
    @SerializedName("data")
    public List<Shop>     data;
}
