/*
 * A URL and whether opening it requires the user to be logged in.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * URL信息
 */
public final class UrlInfo {
	@SerializedName("url")
	public String	url;
	@SerializedName("need_login")
	public boolean	needLogin;
}
