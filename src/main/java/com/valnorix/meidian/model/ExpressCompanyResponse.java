/*
 * Reply whose data key is a plain list of company name strings.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * order_express/get_company 的应答：物流公司
 */
public class ExpressCompanyResponse extends SimpleResponse {
    @SerializedName("data")
    public List<String> companies;
}
