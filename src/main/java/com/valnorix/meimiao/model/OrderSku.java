/*
 * One SKU: its id, its name, a stock count as an int, and its price kept as text.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class OrderSku {
    @SerializedName("sku_id")
    public String   skuId;
    @SerializedName("sku_name")
    public String   skuName;
    @SerializedName("sku_repertory")
    public int      skuRepertory;
    @SerializedName("sku_price")
    public String   skuPrice;
}
