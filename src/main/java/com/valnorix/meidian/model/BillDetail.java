/*
 * One withdrawal, mapped from JSON: status is an integer code, while amount, account and date stay
 * strings as sent. The bank info is nested and holds only the bank name.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 一笔提现：状态（0 成功）、金额、银行、账号、时间
 */
public class BillDetail {
    @SerializedName("status")
    public int status;
    @SerializedName("amount")
    public String amount;
    @SerializedName("bank_info")
    public BankInfo bankInfo;
    @SerializedName("account")
    public String account;
    @SerializedName("date")
    public String date;

    /** 提现到的银行 */
    public static class BankInfo {
        @SerializedName("name")
        public String name;
    }
}
