/*
 * A named group of CategoryInfo entries, read from the name and items keys.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一组专长分类
 */
public class CategoryGroup {
    @SerializedName("name")
    public String name;
    @SerializedName("items")
    public List<CategoryInfo> items;
}
