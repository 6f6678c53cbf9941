package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

/**
 * Response envelope: a numeric code plus the ContactList2 payload found under "data".
 */
public class ApiResponse2 {

	public ApiResponse2() {
		super();
	}

	@JsonField(name = "code")
	public int code;

	@JsonField(name = "data")
	public ContactList2 data;
}
