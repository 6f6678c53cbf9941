/*
 * A top-level goods category with its id, its name and the list of sub categories read from the
 * sub_categories key.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品分类的一级分类及其子分类
 */
public class Category {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("sub_categories")
    public List<SubCategory> subCategories;
}
