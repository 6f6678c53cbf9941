/*
 * The same data key is read in two ways: the outer class reads it as a list of DistrictGroup, and
 * the nested Categories reads it as a list of CategoryGroup. A caller parses with whichever class
 * fits the endpoint it called.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * search_category/get_service_category 和 business_area/get_district_area 的应答：分组的专长或服务地区
 */
public class GroupListResponse extends SimpleResponse {
    @SerializedName("data")
    public List<DistrictGroup> districts;

    /** 同一应答读作专长分类 */
    public static class Categories extends SimpleResponse {
        @SerializedName("data")
        public List<CategoryGroup> groups;
    }
}
