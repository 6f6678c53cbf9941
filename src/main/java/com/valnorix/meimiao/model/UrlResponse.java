/*
 * Reply that carries only URL data under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * URL信息包
 */
public class UrlResponse {
    @SerializedName("data")
    public UrlInfo  data;
}
