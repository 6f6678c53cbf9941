/*
 * Wraps the list of content items that make up one show.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ShowContentList {
	@SerializedName("content") public ArrayList<ContentItem> content;
}
