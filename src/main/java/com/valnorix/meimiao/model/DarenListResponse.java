/*
 * Response envelope read by Gson: a numeric code, a text message and the two user lists under
 * data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class DarenListResponse {
    @SerializedName("code")
    public int          code;
    /**
     * 操作相关文本消息
     */
    @SerializedName("message")
    public String       message;
    @SerializedName("data")
    public DarenData    data;
}
