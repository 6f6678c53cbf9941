/*
 * A named group of DistrictInfo entries, read from the name and items keys.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一个城市的服务地区
 */
public class DistrictGroup {
    @SerializedName("name")
    public String name;
    @SerializedName("items")
    public List<DistrictInfo> items;
}
