package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * Single user payload; UserInfoDetailResponse types data as the UserInfoItem subclass instead.
 */
public class UserInfoResponse {
    /**
     * 操作响应码
     */
    @SerializedName("code")
    public int  code;
    /**
     * 其他用户信息
     */
    @SerializedName("data")
    public UserInfo data;

}
