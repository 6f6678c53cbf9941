/*
 * Serializable pair of an image and its description text, mapped from JSON.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.io.Serializable;

final public class ShowImage implements Serializable {
    @JsonField( value = "image")
    public ImageInfo image;

    @JsonField( value = "desc")
    public String desc;
}
