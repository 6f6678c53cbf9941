/*
 * Wraps one ContentItem read from the content key.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class ShowContent {
	@SerializedName("content")
	public ContentItem content;
}
