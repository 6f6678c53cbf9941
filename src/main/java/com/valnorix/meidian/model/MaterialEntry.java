/*
 * Wrapper whose data key holds one MaterialDetail.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 选用的素材，以商品详情（GoodsDetail）的形式传回添加商品页
 */
public class MaterialEntry {
    @SerializedName("data")
    public MaterialDetail detail;
}
