package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

/**
 * Channel list payload, together with the need_fresh flag and timestamp from the same response.
 */
public final class ChannelList {

	@JsonField(name = "list")
	public List<ChatChannel> list;

	@JsonField(name = "need_fresh")
	public int needFresh;

	@JsonField(name = "timestamp")
	public long timestamp;

	/**
	 * How many channels the user has in all.
	 */
	@JsonField(name = "total")
	public int total;
}
