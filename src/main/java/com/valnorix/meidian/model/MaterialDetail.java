/*
 * The material body sits under the goods key and its brand under owner, the same layout as a goods
 * detail.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 素材：内容作为商品（名称即标题），和所属品牌
 */
public class MaterialDetail {
    @SerializedName("goods")
    public MaterialBody body;
    @SerializedName("owner")
    public MaterialOwner owner;
    /** 素材的图片和文字，作为添加商品页读的商品描述 */
    @SerializedName("desc_info")
    public GoodsDetail.DescInfo descInfo;
}
