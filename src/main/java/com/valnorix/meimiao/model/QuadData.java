/*
 * Four strings keyed in JSON by the digits 1 to 4, in field order.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class QuadData {
	@JsonField(name = "1")
	public String first;

	@JsonField(name = "2")
	public String second;

	@JsonField(name = "3")
	public String third;

	@JsonField(name = "4")
	public String fourth;
}
