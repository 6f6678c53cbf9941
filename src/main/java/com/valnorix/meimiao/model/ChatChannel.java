/*
 * Holds one chat channel entry from a channel list; each field is filled from the JSON key named
 * in its annotation, with contact details nested.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class ChatChannel {

	@JsonField(name = "channel_id")
	public int channelId;

	@JsonField(name = "contacts_info")
	public ContactsInfo contactsInfo;

	@JsonField(name = "last_msg")
	public String lastMsg;

	@JsonField(name = "last_msg_time")
	public long lastMsgTime;

	@JsonField(name = "last_msg_time_word")
	public String lastMsgTimeWord;

	@JsonField(name = "unread_count")
	public int unreadCount;

}
