/*
 * An item with an id, name and image URL; the JSON key id maps to itemId.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class NamedItem {
	@JsonField(name = "id")
	public String itemId;

	@JsonField(name = "name")
	public String name;

	@JsonField(name = "image_url")
	public String imageUrl;
}
