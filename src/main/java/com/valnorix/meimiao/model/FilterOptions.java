/*
 * The choices for each filter: business areas, categories, brands and sort orders; the first three
 * may nest children.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;
import java.util.List;

public final class FilterOptions {
	@JsonField(name = "business_area")
	public List<BusinessArea> businessArea;

	@JsonField(name = "category")
	public List<Category> category;

	@JsonField(name = "brand")
	public List<Brand> brand;

	@JsonField(name = "sort")
	public List<SortOption> sort;
}
