/*
 * Statistics record for a custom event. It adds a product ID, entity ID, duration, key-value
 * string and extra arguments to the StatRecord header.
 */
package com.valnorix.meimiao.stats;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.stat.RecordType;

public final class EventRecord extends StatRecord {
	
	//App候选产品ID
	@SerializedName("pi")
	protected String productId;
	
	//实体ID
	@SerializedName("ei")
	protected String entityId;
	
	//时长
	@SerializedName("du")
	protected float duration;
	
	//键值对
	@SerializedName("kv")
	protected String keyValue;
	
	@SerializedName("arg")
	protected String extraArgs;
	
	/**
	 * Argument order differs from StatRecord's: appVersion and channel come last, after extraArgs,
	 * and are forwarded to the superclass.
	 */
	public EventRecord(RecordType type, String sessionId, int index, long time, String appType, String productId,
			String entityId, float duration, String keyValue, String extraArgs, String appVersion, String channel) {
		super(type, sessionId, index, time, appType, appVersion, channel);
		this.productId = productId;
		this.entityId = entityId;
		this.duration = duration;
		this.keyValue = keyValue;
		this.extraArgs = extraArgs;
	}
}
