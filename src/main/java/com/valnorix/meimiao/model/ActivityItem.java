/*
 * Holds one activity entry mapped from JSON by key: an id, a poster image and a link string.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class ActivityItem {

	@JsonField(value = "ac_id")
	public String acId;

	@JsonField(value = "ac_poster")
	public ImageInfo acPoster;

	@JsonField(value = "meimiao_url")
	public String meimiaoUrl;

}
