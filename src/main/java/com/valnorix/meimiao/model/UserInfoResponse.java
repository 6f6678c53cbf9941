/*
 * Reply that carries a code, a message and a plain UserInfo under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class UserInfoResponse {
    /**
     * 操作响应码
     */
    @SerializedName("code")
    public int  code;
    /**
     * 操作相关文本消息
     */
    @SerializedName("message")
    public String   message;
    /**
     * 其他用户信息
     */
    @SerializedName("data")
    public UserInfo data;

}
