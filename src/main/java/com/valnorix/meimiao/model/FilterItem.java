package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * One choice of a list filter: the key sent to the server and the name shown.
 */
public class FilterItem {
	@SerializedName("key") public String key = "";
	@SerializedName("name") public String name = "";
}
