/*
 * A brand entry that may nest child brands in its own list, forming a tree.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;
import java.util.List;

public final class Brand {
	@JsonField(name = "brand_id")
	public String brandId;

	@JsonField(name = "brand_name")
	public String brandName;

	@JsonField(name = "list")
	public List<Brand> list;
}
