/*
 * Wraps a single show image under the JSON key content.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class ContentWrapper {
	@JsonField(name = "content")
	public ShowImage content;
}
