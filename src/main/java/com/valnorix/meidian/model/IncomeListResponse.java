/*
 * Reply with one page of BillItem rows under items. The number of bills across all pages comes
 * under total.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * bill/get_list 的应答：一页账单和账单总数
 */
public class IncomeListResponse extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("items")
        public List<BillItem> items;
        @SerializedName("total")
        public int total;
    }
}
