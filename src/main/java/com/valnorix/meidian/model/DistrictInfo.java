/*
 * id and name come from JSON; selected holds the checked state on the picking screen and starts
 * false.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 一个服务地区（区县）；selected 为选择页里的选中状态
 */
public class DistrictInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    public boolean selected;
}
