/*
 * Goods data read by Gson: id, title, price, one image and the list of SKUs.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public final class GoodsDetail {
    @SerializedName("goods_id")
    public String   goodsId;
    @SerializedName("goods_title")
    public String   goodsTitle;
    /**
     * The price is kept as the sent text, not parsed into a number.
     */
    @SerializedName("goods_price")
    public String   goodsPrice;
    @SerializedName("goods_image")
    public ImageInfo    goodsImage;
    @SerializedName("sku_info")
    public List<OrderSku>   skuInfo;
}
