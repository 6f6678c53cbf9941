/*
 * Material content: the title field is read from the name key, alongside a list of images and the
 * text content.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 素材内容：标题（商品名称）、图片、文字
 */
public class MaterialBody {
    @SerializedName("name")
    public String title;
    @SerializedName("images")
    public List<MaterialImage> images;
    @SerializedName("content")
    public String content;
}
