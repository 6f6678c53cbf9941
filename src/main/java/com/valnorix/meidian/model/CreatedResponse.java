/*
 * Reply to creating a category or goods. The data object carries category_id, goods_id and
 * show_id, and any key a reply does not send leaves its field null.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

/**
 * goods_category/create 和 goods/add 的应答：新建的分类、商品和它的晒单
 */
public class CreatedResponse extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("category_id")
        public String categoryId;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("show_id")
        public String showId;
    }
}
