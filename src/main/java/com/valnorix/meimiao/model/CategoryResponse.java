/*
 * Reply envelope for categories: a status code and the grouped lists.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class CategoryResponse {
	@SerializedName("code") public int code;
	@SerializedName("data") public CategoryGroups data;
}
