/*
 * One row of the income bill list, mapped from JSON. type and status are integers, while amount
 * and date stay strings as sent.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 收益清单的一行：订单收入（type 1）或自动提现（type 2）
 */
public class BillItem {
    @SerializedName("bill_id")
    public String billId;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("amount")
    public String amount;
    @SerializedName("status")
    public int status;
    @SerializedName("date")
    public String date;
}
