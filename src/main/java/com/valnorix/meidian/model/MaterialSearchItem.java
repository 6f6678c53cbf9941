/*
 * One search hit. Body holds the title, a single image url with its id, and the text content,
 * while Owner holds the brand id. Unlike MaterialBody, which has a list of images, a hit carries
 * just one image.
 */
package com.valnorix.meidian.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 素材搜索结果的一条：内容（标题、图片、文字）和所属品牌
 */
public class MaterialSearchItem {
    @SerializedName("body")
    public Body body;
    @SerializedName("owner")
    public Owner owner;

    public static class Body {
        @SerializedName("title")
        public String title;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("image_id")
        public String imageId;
        @SerializedName("content")
        public String content;
    }

    public static class Owner {
        @SerializedName("id")
        public String id;
    }
}
