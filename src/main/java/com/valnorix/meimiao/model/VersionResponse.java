/*
 * Reply envelope for version data; enabled has no JSON key and starts true.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class VersionResponse {
	@SerializedName("code") public int code;
	@SerializedName("data") public VersionInfo data;

	public boolean enabled = true;
}
