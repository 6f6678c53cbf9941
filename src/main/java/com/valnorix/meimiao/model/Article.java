/*
 * Holds one article read from JSON: a title, a link, body text and a numeric timestamp kept as a
 * long.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class Article {

	@JsonField( value = "title")
	public String title;

	@JsonField( value = "url")
	public String url;

	@JsonField( value = "content")
	public String content;

	@JsonField( value = "timestamp")
	public long timestamp;
}
