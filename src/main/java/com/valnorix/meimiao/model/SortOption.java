/*
 * One sort choice: its id and its name.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class SortOption {
	@JsonField(name = "sort_id")
	public String sortId;

	@JsonField(name = "sort_name")
	public String sortName;
}
