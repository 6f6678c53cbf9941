/*
 * One showcase image: its image id and its url.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 橱窗里的一张图片
 */
public class CoverItem {
    @SerializedName("image_id")
    public String imageId;
    @SerializedName("url")
    public String url;
}
