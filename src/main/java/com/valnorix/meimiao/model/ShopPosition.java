/*
 * Position of a shop, holding only a numeric distance.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class ShopPosition {
        @SerializedName("distance")
        public int  distance;
}
