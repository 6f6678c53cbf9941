/*
 * Reply whose data holds counts, a list of integers giving the number of goods under each tab of
 * goods management.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * goods/get_goods_state 的应答：商品管理各标签下的商品数
 */
public class GoodsStateResponse extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("counts")
        public List<Integer> counts;
    }
}
