/*
 * Reply whose data key holds the shop's own categories as a list of GoodsCategory; code and
 * message come from SimpleResponse.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * goods_category/get_list 的应答：店铺的商品分类
 */
public class CategoryListResponse extends SimpleResponse {
    @SerializedName("data")
    public List<GoodsCategory> categories;
}
