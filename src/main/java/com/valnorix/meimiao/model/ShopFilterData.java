package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * The filters of the shop and BA lists: sort order, business area and category.
 */
public class ShopFilterData {
	@SerializedName("sort") public FilterGroup sortFilter;
	@SerializedName("area") public FilterGroup areaFilter;
	@SerializedName("category") public FilterGroup categoryFilter;
}
