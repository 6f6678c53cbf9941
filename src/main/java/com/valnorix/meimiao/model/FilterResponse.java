/*
 * Reply carrying filter options; message starts as an empty string instead of null.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class FilterResponse {
	@JsonField(name = "code")
	public int code;

	@JsonField(name = "data")
	public FilterOptions data;

	@JsonField(name = "message")
	public String message = "";
}
