/*
 * Reply holding only redirect data, with no status code field.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class RedirectResponse {
	@JsonField(name = "data")
	public RedirectInfo data;
}
