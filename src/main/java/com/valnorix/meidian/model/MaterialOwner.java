/*
 * The owning brand, identified only by its id.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 素材所属的品牌
 */
public class MaterialOwner {
    @SerializedName("id")
    public String id;
}
