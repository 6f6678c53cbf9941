/*
 * Goods shows grouped under a single integer type.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;
import java.util.List;

public final class ShowListByType {
	@JsonField(name = "type")
	public int type;

	@JsonField(name = "shows")
	public List<GoodsShow> shows;
}
