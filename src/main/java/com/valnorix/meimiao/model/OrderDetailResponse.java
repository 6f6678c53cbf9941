/*
 * Order detail reply whose data holds the receiver's name, phone and address.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class OrderDetailResponse {
    @SerializedName("code")
    public int      code;
    @SerializedName("message")
    public String   message;
    @SerializedName("data")
    public OrderReceiver data;
}
