/*
 * Reply to a code check whose data has has_bankcard, an integer flag for whether a bank card is
 * bound.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

/**
 * verifycode/check 的应答：是否已绑定银行卡
 */
public class VerifyCodeResponse extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("has_bankcard")
        public int hasBankcard;
    }
}
