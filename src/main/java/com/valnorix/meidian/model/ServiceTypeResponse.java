/*
 * Reply whose data key holds the list of service modes to choose from.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

import com.valnorix.meimiao.model.SimpleResponse;

/**
 * goods/get_service_type 的应答：可选的服务方式
 */
public class ServiceTypeResponse extends SimpleResponse {
    @SerializedName("data")
    public List<ServiceMode> types;
}
