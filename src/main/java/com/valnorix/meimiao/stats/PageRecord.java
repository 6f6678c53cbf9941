/*
 * Statistics record for a page view. It adds a product ID, the referrer page and a duration to the
 * StatRecord header.
 */
package com.valnorix.meimiao.stats;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.stat.RecordType;

public final class PageRecord extends StatRecord {
	
	//App候选产品ID
	@SerializedName("pi")
	protected String productId;
	
	//前一页面
	@SerializedName("rf")
	protected String referrer;
	
	//时长
	@SerializedName("du")
	protected float duration;
	
	/**
	 * appVersion and channel are passed last and forwarded to StatRecord along with the other
	 * header values.
	 */
	public PageRecord(RecordType type, String sessionId, int index, long time, String appType, String productId,
			String referrer, float duration, String appVersion, String channel) {
		super(type, sessionId, index, time, appType, appVersion, channel);
		this.productId = productId;
		this.referrer = referrer;
		this.duration = duration;
	}
}
