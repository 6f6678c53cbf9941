/*
 * One entry of an existing description: an uploaded image and its text.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 已有商品描述的一项：图片和文字
 */
public class SkuEntry {
    @SerializedName("image")
    public GoodsImage image;
    @SerializedName("desc")
    public String desc;
}
