/*
 * Reply whose data key holds one page of GoodsData rows.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * goods/get_list 的应答：一页商品
 */
public class GoodsListResponse extends SimpleResponse {
    @SerializedName("data")
    public List<GoodsData> list;
}
