/*
 * Push notification read by Gson: an id, a title, content and an image URL.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class PushMessage {
	@SerializedName("push_id")
	public String pushId;
	@SerializedName("push_title")
	public String pushTitle;
	@SerializedName("push_content")
	public String pushContent;
	@SerializedName("image_url")
	public String imageUrl;
}
