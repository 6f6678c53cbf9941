/*
 * Common header for statistics records, serialized with short JSON keys. Subclasses pass their
 * header values through this constructor and add their own fields.
 */
package com.valnorix.meimiao.stats;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.stat.RecordType;

public class StatRecord implements StatEvent {
	
	//事件类型
	@SerializedName("et")
	protected int eventType;
	
	//会话ID
	@SerializedName("si")
	protected String sessionId;
	
	//会话内的序号
	@SerializedName("idx")
	protected int index;
	
	//事件发生的时间
	@SerializedName("ts")
	protected long timestamp;
	
	//App系列分类
	@SerializedName("at")
	protected String appType;
	
	//app版本
	@SerializedName("av")
	protected String appVersion;
	
	//渠道
	@SerializedName("ch")
	protected String channel;
	
	//平台
	@SerializedName("pt")
	protected String platform;
	
	public StatRecord(RecordType type, String sessionId, int index, long time, String appType, String appVersion,
			String channel) {
		// Stores the numeric code of the record type rather than the enum, so type must not be
		// null.
		this.eventType = type.getCode();
		this.sessionId = sessionId;
		this.index = index;
		this.timestamp = time;
		this.appType = appType;
		this.appVersion = appVersion;
		this.channel = channel;
		// Platform is fixed to "Android" for every record and has no constructor argument.
		this.platform = "Android";
	}
}
