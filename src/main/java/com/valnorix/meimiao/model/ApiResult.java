/*
 * Generic JSON reply carrying only a numeric status code and a message.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ApiResult {
	@JsonField(name = "code")
	public int code;

	@JsonField(name = "message")
	public String message;
}
