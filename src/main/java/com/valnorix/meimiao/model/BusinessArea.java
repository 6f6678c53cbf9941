/*
 * A business area that may nest child areas in its own list, forming a tree.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;
import java.util.List;

public final class BusinessArea {
	@JsonField(name = "area_id")
	public String areaId;

	@JsonField(name = "area_name")
	public String areaName;

	@JsonField(name = "list")
	public List<BusinessArea> list;
}
