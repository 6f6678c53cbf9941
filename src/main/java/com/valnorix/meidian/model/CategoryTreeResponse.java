/*
 * Reply whose data key holds the whole tree as a list of Category, each carrying its sub
 * categories.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

import com.valnorix.meimiao.model.SimpleResponse;

/**
 * goods/get_category_tree 的应答：商品分类树
 */
public class CategoryTreeResponse extends SimpleResponse {
    @SerializedName("data")
    public List<Category> categories;
}
