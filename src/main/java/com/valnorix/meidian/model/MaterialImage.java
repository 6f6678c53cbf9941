/*
 * One material image: its url and its position as an integer.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 素材的一张图片
 */
public class MaterialImage {
    @SerializedName("url")
    public String url;
    @SerializedName("position")
    public int position;
}
