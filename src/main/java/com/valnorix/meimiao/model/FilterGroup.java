package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一组筛选项：如 BA 一天（day，1 为周一）的工作时段，title 为其标签
 */
public class FilterGroup {
    @SerializedName("day")
    public int day;
    @SerializedName("title")
    public String title;
    @SerializedName("items")
    public List<FilterItem2> items;
}
