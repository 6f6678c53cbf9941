/*
 * Reply with a status code and the four digit-keyed strings.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class QuadResponse {
	@JsonField(name = "code")
	public int code;

	@JsonField(name = "data")
	public QuadData data;
}
