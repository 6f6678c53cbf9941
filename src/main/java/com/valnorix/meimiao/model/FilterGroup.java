package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of filter choices.
 */
public class FilterGroup {
	@SerializedName("title") public String title = "";
	@SerializedName("items") public List<StatusFilterItem> items = new ArrayList<StatusFilterItem>();
	/** A working-time group's day (1 = Monday). */
	@SerializedName("day") public int day;
}
