/*
 * Stand-in for the Xiaomi MiPush SDK: a push message (content, and the topic or alias it was
 * sent to).
 */
package com.xiaomi.mipush.sdk;

public final class MiPushMessage {
    private final String messageId;
    private final String content;
    private final String topic;
    private final String alias;

    MiPushMessage(String messageId, String content, String topic, String alias) {
        this.messageId = messageId;
        this.content = content;
        this.topic = topic;
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "MiPushMessage [messageId=" + messageId + ", content=" + content + ", topic=" + topic
                + ", alias=" + alias + "]";
    }
}
