/*
 * Maps the reply's code and, under data, one unread count per tab, each bound to its JSON key by
 * the annotation's value.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

/**
 * The unread counts of the message centre's tabs (im/get_unread_msg_count).
 */
public class UnreadCountResponse {
    @JsonField(value = "code")
    public int code;
    @JsonField(value = "data")
    public UnreadCount data;

    /**
     * Static, so it can be made without an outer response instance.
     */
    public static final class UnreadCount {
        @JsonField(value = "chat_count")
        public int chatCount;
        @JsonField(value = "like_count")
        public int likeCount;
        @JsonField(value = "comment_count")
        public int commentCount;
        @JsonField(value = "notification_count")
        public int notificationCount;
    }
}
