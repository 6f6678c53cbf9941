/*
 * A service mode: its id and its display name.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 服务方式
 */
public class ServiceMode {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
}
