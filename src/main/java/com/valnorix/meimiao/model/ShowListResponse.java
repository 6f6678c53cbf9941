/*
 * Reply with a status code and a timestamped list of shows.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ShowListResponse {
	@JsonField(name = "code")
	public int code;

	@JsonField(name = "data")
	public ShowList data;
}
