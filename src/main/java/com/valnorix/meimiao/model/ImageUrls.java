/*
 * Original and thumbnail URL pair, read by Gson from the orig and thumb keys.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class ImageUrls {
        @SerializedName("orig")
        public String   orig;
        @SerializedName("thumb")
        public String   thumb;
}
