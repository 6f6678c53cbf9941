/*
 * A page of goods shows along with a timestamp kept as a string.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;
import java.util.List;

public class ShowList {
	@JsonField(name = "timestamp")
	public String timestamp;

	@JsonField(name = "shows")
	public List<GoodsShow> shows;
}
