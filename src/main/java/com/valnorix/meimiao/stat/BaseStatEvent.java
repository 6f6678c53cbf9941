/*
 * Common fields of every statistics record, serialized to JSON under the short keys in each
 * JsonField annotation. Subclasses add their own fields and pass these values through this
 * constructor.
 */
package com.valnorix.meimiao.stat;

import com.valnorix.json.annotation.JsonField;

public class BaseStatEvent implements Loggable {

    /** 事件类型 */
    @JsonField(name = "et")
    protected int eventType;

    /** 会话Id */
    @JsonField(name = "si")
    protected String sessionId;

    /** 索引值 */
    @JsonField(name = "idx")
    protected int index;

    /** 时间戳 */
    @JsonField(name = "ts")
    protected long timestamp;

    @JsonField(name = "at")
    protected String accountType;

    /** 应用版本号 */
    @JsonField(name = "av")
    protected String appVersion;

    /** 渠道 */
    @JsonField(name = "ch")
    protected String channel;

    /** 平台 */
    @JsonField(name = "pt")
    protected String platform;

    public BaseStatEvent(RecordType type, String session, int index, long timestamp,
            String accountType, String appVersion, String channel) {
        // Stores the record type's numeric code, not the enum, so et is written as a number.
        this.eventType = type.getCode();
        this.sessionId = session;
        this.index = index;
        this.timestamp = timestamp;
        this.accountType = accountType;
        this.appVersion = appVersion;
        this.channel = channel;
        // This value is fixed for every event, and callers cannot set it.
        this.platform = "Android";
    }
}
