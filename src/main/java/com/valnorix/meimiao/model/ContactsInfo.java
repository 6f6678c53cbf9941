/*
 * Holds the contact details nested under a channel's contacts_info key; each field takes the JSON
 * key its annotation names, with ids kept as strings.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class ContactsInfo {

	@JsonField(name = "group_id")
	public String groupId;

	@JsonField(name = "group_name")
	public String groupName;

	@JsonField(name = "level")
	public int level;

	@JsonField(name = "portrait_url")
	public String portraitUrl;

	@JsonField(name = "user_id")
	public String userId;

	@JsonField(name = "user_name")
	public String userName;
}
