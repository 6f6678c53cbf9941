/*
 * A second-level category: its id and its name.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 商品分类的二级分类
 */
public class SubCategory {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
}
