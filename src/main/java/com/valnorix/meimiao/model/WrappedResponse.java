/*
 * Reply with a status code and an empty data payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class WrappedResponse {
	@JsonField(name = "code")
	public int code;

	@JsonField(name = "data")
	public EmptyPayload data;
}
