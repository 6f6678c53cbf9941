/*
 * A statistics record for a user action on a page. It adds the page and event ids, a duration, and
 * two free-form strings to the common fields.
 */
package com.valnorix.meimiao.stat;

import com.valnorix.json.annotation.JsonField;

public final class MediaStatEvent extends BaseStatEvent {

    /** 页面Id */
    @JsonField(name = "pi")
    protected String pageId;

    /** 事件Id */
    @JsonField(name = "ei")
    protected String eventId;

    /** 持续时间 */
    @JsonField(name = "du")
    protected float duration;

    /** 事件可能的key value 组合 */
    @JsonField(name = "kv")
    protected String extraKeyValue;

    @JsonField(name = "arg")
    protected String argument;

    /**
     * appVersion and channel come last here but are passed on to BaseStatEvent in that
     * constructor's own order.
     */
    public MediaStatEvent(RecordType type, String session, int index, long timestamp,
            String accountType, String pageId, String eventId, float duration,
            String extraKeyValue, String argument, String appVersion, String channel) {
        super(type, session, index, timestamp, accountType, appVersion, channel);
        this.pageId = pageId;
        this.eventId = eventId;
        this.duration = duration;
        this.extraKeyValue = extraKeyValue;
        this.argument = argument;
    }

}
