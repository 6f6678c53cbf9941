/*
 * Splits category entries into the skin_care and makeup lists of a reply.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public final class CategoryGroups {
	@SerializedName("skin_care") public List<CategoryItem> skinCare;
	@SerializedName("makeup") public List<CategoryItem> makeup;
}
