/*
 * A category entry that may nest child categories in its own list, forming a tree of any depth.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;
import java.util.List;

public final class Category {
	@JsonField(name = "category_id")
	public String categoryId;

	@JsonField(name = "category_name")
	public String categoryName;

	@JsonField(name = "list")
	public List<Category> list;
}
