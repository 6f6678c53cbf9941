/*
 * An uploaded image: its id, read from image_id, and its url.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 商品描述里的一张已上传图片
 */
public class GoodsImage {
    @SerializedName("image_id")
    public String id;
    @SerializedName("url")
    public String url;
}
