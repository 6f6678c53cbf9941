/*
 * Reply envelope for a single show: status code, message text and the show.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class ShowInfoResponse {
	@SerializedName("code") public int code;
	@SerializedName("message") public String message;
	@SerializedName("data") public ShowInfo data;
}
