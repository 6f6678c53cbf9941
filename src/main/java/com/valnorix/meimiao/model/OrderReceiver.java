/*
 * Delivery receiver of an order: name, phone and address, each as a string.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class OrderReceiver {
    @SerializedName("receiver_name")
    public String   receiverName;
    @SerializedName("receiver_phone")
    public String   receiverPhone;
    @SerializedName("receiver_address")
    public String   receiverAddress;
}
