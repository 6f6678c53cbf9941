/*
 * Reply whose data tells whether a shop exists (has_shop, an integer flag) and gives the shop's
 * name. It also gives the shop's state both as a code and as ready display text.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

/**
 * shop/get_shop_state 的应答：是否有店铺、店铺名、营业状态
 */
public class ShopStateResponse extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("has_shop")
        public int hasShop;
        @SerializedName("shop_name")
        public String shopName;
        @SerializedName("state")
        public int state;
        @SerializedName("state_text")
        public String stateText;
    }
}
