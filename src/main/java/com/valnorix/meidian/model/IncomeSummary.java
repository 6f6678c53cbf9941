/*
 * Reply whose data holds the total income and the amount available for withdrawal, both kept as
 * strings as sent.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

/**
 * bill/summary 的应答：累计收益和可提现金额
 */
public class IncomeSummary extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("total_income")
        public String totalIncome;
        @SerializedName("available_income")
        public String availableIncome;
    }
}
