/*
 * Gson model for a category listing; the "category_list" JSON array fills category_list, which
 * stays null when the key is absent.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.CategoryItem;

import java.util.List;

public class CategoryListResponse
{

	public CategoryListResponse()
	{
	}

	@SerializedName("category_list")
	public List<CategoryItem> category_list;
}
