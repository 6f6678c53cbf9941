/*
 * Maps a group's unread-message reply onto fields by their JSON keys: code and message at the top,
 * and, under data, the total, the message list and the group.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

/**
 * A group's new messages (group/get_group_unread_msg), oldest first, with the group.
 */
public class GroupMessageResponse {
    @JsonField(value = "code")
    public int code;
    @JsonField(value = "message")
    public String message;
    @JsonField(value = "data")
    public GroupMessages data;

    /**
     * Static, so it can be built without an enclosing response instance.
     */
    public static final class GroupMessages {
        @JsonField(value = "total")
        public int total;
        @JsonField(value = "list")
        public List<ChatMessage> list;
        @JsonField(value = "group_info")
        public GroupInfo groupInfo;
    }
}
