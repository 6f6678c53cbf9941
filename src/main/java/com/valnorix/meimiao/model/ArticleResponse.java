/*
 * Reply envelope that pairs a status code with one article payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ArticleResponse {
	@JsonField( value = "code")
	public int code;

	@JsonField( value = "data")
	public Article data;
}
