/*
 * Gson model of the bound bank card: code and message sit beside a data object. Its nested class
 * holds the bank code, card number, holder name, city and branch, each read from the JSON key in
 * its annotation.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;


/**
 * bankcard/get_detail 的应答：绑定的银行卡
 */
public class BankCardResponse {
    @SerializedName("code")
    public int code;
    /**
     * The message key is read into a field named msg.
     */
    @SerializedName("message")
    public String msg;
    @SerializedName("data")
    public BankCard data;

    /** 银行卡：开户银行、卡号（只显示末四位）、持卡人、开户城市、支行 */
    public static class BankCard {
        @SerializedName("bank_code")
        public String bankCode;
        @SerializedName("card_no")
        public String cardNo;
        @SerializedName("card_name")
        public String cardName;
        @SerializedName("city")
        public String city;
        @SerializedName("subbranch")
        public String subbranch;
    }
}
