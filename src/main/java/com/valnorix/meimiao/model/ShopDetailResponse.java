/*
 * Reply for one shop: a code, a message and the Shop under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class ShopDetailResponse {
    @SerializedName("code")
    public int  code;
    /**
     * 操作相关文本消息
     */
    @SerializedName("message")
    public String   message;
    @SerializedName("data")
    public Shop data;
}
