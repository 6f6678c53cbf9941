/*
 * A statistics record for a page view, adding the page id, the referrer and the time spent to the
 * common fields, with an optional widget id.
 */
package com.valnorix.meimiao.stat;

import com.valnorix.json.annotation.JsonField;

public final class PageViewEvent extends BaseStatEvent {

    /** 页面Id */
    @JsonField(name = "pi")
    protected String pageId;

    /** 引用Id */
    @JsonField(name = "rf")
    protected String referrer;

    /** 持续时间 */
    @JsonField(name = "du")
    protected float duration;

    /**
     * Left null by the first constructor and set only by the second.
     */
    @JsonField(name = "wid")
    protected String widgetId;

    public PageViewEvent(RecordType type, String session, int index, long timestamp,
            String accountType, String pageId, String referrer, float duration, String appVersion,
            String channel) {
        super(type, session, index, timestamp, accountType, appVersion, channel);
        this.pageId = pageId;
        this.referrer = referrer;
        this.duration = duration;
    }

    /**
     * StatEventFactory.createPageEventWithExtra builds its events through this form.
     */
    public PageViewEvent(RecordType type, String session, int index, long timestamp,
            String accountType, String pageId, String referrer, float duration, String appVersion,
            String channel, String widgetId) {
        super(type, session, index, timestamp, accountType, appVersion, channel);
        this.pageId = pageId;
        this.referrer = referrer;
        this.duration = duration;
        this.widgetId = widgetId;
    }

}
