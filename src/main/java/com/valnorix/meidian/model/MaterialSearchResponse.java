/*
 * Reply whose data key holds one page of MaterialSearchItem hits.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.SimpleResponse;

import java.util.List;

/**
 * material/search 的应答：一页素材
 */
public class MaterialSearchResponse extends SimpleResponse {
    @SerializedName("data")
    public List<MaterialSearchItem> list;
}
