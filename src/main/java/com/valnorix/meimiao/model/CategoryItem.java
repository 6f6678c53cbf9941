/*
 * One category entry: its id, display name and image URL.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class CategoryItem {
	@SerializedName("id") public String categoryId;
	@SerializedName("name") public String name;
	@SerializedName("image_url") public String imageUrl;
}
