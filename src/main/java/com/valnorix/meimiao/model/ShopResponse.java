/*
 * Reply with a status code, a message and a single shop record.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ShopResponse {
	@JsonField(name = "code")
	public int code;

	@JsonField(name = "message")
	public String message;

	@JsonField(name = "data")
	public ShopInfo data;
}
