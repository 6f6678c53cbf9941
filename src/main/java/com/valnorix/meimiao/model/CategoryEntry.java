package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A quick entrance of the map: a category, its name and icon.
 */
public class CategoryEntry {
	@SerializedName("category_id") public String categoryId;
	@SerializedName("name") public String name;
	@SerializedName("icon") public ImageInfo icon;
}
