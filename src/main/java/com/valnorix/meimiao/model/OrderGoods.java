/*
 * Goods shown in an order, read by Gson: a title and an image.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class OrderGoods {
    @SerializedName("goods_title")
    public String   goodsTitle;
    @SerializedName("goods_image")
    public ImageInfo    goodsImage;

}
