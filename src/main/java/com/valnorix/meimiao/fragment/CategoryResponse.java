/*
 * JSON model whose categories list is filled from the category_list field of a response.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.json.annotation.JsonField;
import com.valnorix.meimiao.model.NamedItem;

import java.util.List;

public class CategoryResponse {

	@JsonField(name = "category_list")
	public List<NamedItem> categories;
}
