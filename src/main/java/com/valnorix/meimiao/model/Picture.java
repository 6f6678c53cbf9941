package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/** A picture by its url. */
public final class Picture {
	@SerializedName("url") public String url;
}
