/*
 * Adds to SimpleResponse's fields the data list, which Gson reads as FilterGroup objects.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * user/get_work_time 的应答：一周每天的工作时段
 */
public class WorkTimeResult extends SimpleResponse {
    @SerializedName("data")
    public ArrayList<FilterGroup> data;
}
