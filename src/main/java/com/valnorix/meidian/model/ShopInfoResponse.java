/*
 * Reply whose data key is read as a UserInfo, carrying the user's own information and shop
 * details.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.model.UserInfo;

/**
 * user/get_shop_info 的应答：自己的用户信息和店铺资料
 */
public class ShopInfoResponse extends SimpleResponse {
    @SerializedName("data")
    public UserInfo userInfo;
}
