/*
 * Pairs a show image with a count, both read from JSON.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class CountedContent {
	@JsonField(name = "count")
	public int count;

	@JsonField(name = "content")
	public ShowImage content;
}
