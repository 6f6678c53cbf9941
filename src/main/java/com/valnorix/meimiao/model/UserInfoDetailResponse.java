/*
 * Reply with a code and, under data, a UserInfoItem, the UI subclass of UserInfo.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class UserInfoDetailResponse {
    /**
     * 操作响应码
     */
    @SerializedName("code")
    public int  code;
    /**
     * 其他用户信息
     */
    @SerializedName("data")
    public UserInfoItem data;
}
