package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 一个可选的时段：time 为其值（开始的小时），name 为显示的文字，status 1 为选中（工作）
 */
public class FilterItem2 {
    @SerializedName("time")
    public String time;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
}
