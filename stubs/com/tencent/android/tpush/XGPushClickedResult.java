/*
 * Stand-in for the Tencent XG push SDK: what the user did with a push notification (action type 0
 * clicked, 2 deleted), with the push's custom content. Read from XGPushBaseReceiver.EXTRA_* extras.
 */
package com.tencent.android.tpush;

import android.content.Intent;

public final class XGPushClickedResult {
    public static final int ACTION_TYPE_CLICKED = 0;
    public static final int ACTION_TYPE_DELETED = 2;

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final int actionType;

    XGPushClickedResult(long msgId, String title, String content, String customContent, int actionType) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    /** The click carried by an intent, or null when it carries none. */
    static XGPushClickedResult fromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE)
                || intent.hasExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT))) {
            return null;
        }
        return fromExtras(intent);
    }

    static XGPushClickedResult fromExtras(Intent intent) {
        return new XGPushClickedResult(intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT),
                intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, ACTION_TYPE_CLICKED));
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", actionType=" + actionType + "]";
    }
}
