/*
 * Holds one product read from JSON. It has an id, a title and several descriptive text fields, and
 * a price both as a raw string and as display text. It also holds an image and a nested category
 * object.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class Goods {

    @JsonField( value = "goods_id")
    public String goodsId;

    @JsonField( value = "goods_title")
    public String goodsTitle;

    @JsonField( value = "goods_word")
    public String goodsWord;

    /**
     * Reads the value stored under the key goods_effct, exactly as that key is spelled here.
     */
    @JsonField( value = "goods_effct")
    public String goodsEffect;

    @JsonField( value = "goods_price")
    public String goodsPrice;

    @JsonField( value = "goods_price_word")
    public String goodsPriceWord;

    @JsonField( value = "goods_place")
    public String goodsPlace;

    @JsonField( value = "goods_skin")
    public String goodsSkin;

    /**
     * Maps goods_category to a plain string, separate from the category object read from the
     * category key.
     */
    @JsonField( value = "goods_category")
    public String goodsCategoryName;

    @JsonField( value = "goods_desc")
    public String goodsDesc;

    @JsonField( value = "goods_age")
    public String goodsAge;

    @JsonField( value = "goods_image")
    public ImageInfo goodsImage;

    @JsonField( value = "category")
    public CategoryItem categoryInfo;

    /**
     * Not mapped from JSON, so it starts false after parsing.
     */
    public boolean selected = false;

}
