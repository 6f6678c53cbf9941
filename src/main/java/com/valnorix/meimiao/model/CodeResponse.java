/*
 * JSON reply whose code is kept as a string, not a number.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class CodeResponse {
	@JsonField(name = "code")
	public String code;
}
