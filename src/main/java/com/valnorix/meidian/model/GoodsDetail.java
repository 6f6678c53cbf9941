/*
 * Reply whose data holds a Goods and its description. Goods has a name, a show id, a category and
 * two style lists read from the skus and extra_skus keys. DescInfo wraps the description entries
 * as SkuEntry items, and MaterialDetail reuses DescInfo, so goods and material descriptions share
 * one shape.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * goods/get_detail 的应答（选用的素材也以这个形式传回）：商品和它的描述
 */
public class GoodsDetail extends SimpleResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("goods")
        public Goods goods;
        @SerializedName("desc_info")
        public DescInfo descInfo;
    }

    /** 商品：名称、款式、分类；showId 为商品的晒单 */
    public static class Goods {
        @SerializedName("show_id")
        public String showId;
        @SerializedName("name")
        public String name;
        @SerializedName("extra_skus")
        public List<SkuItem> extraSkus;
        @SerializedName("skus")
        public List<SkuItem> skus;
        @SerializedName("category")
        public CategoryInfo category;
    }

    public static class DescInfo {
        @SerializedName("entries")
        public List<SkuEntry> entries;
    }
}
