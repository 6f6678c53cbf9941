/*
 * One description entry: imagePath holds a local file path, imageId and desc map to JSON keys, and
 * image holds an uploaded GoodsImage.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 商品描述的一项：图片（本地路径或已上传的图片）和文字
 */
public class DescItem {
    public String imagePath;
    @SerializedName("image_id")
    public String imageId;
    @SerializedName("desc")
    public String desc;
    public GoodsImage image;
}
