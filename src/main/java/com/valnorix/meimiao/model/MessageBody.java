/*
 * Holds a page of message items with a count and three int timestamps: ts, read_ts and unread_ts.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

final public class MessageBody {
    @JsonField(value = "body")
    public List<MessageItem> body;

    @JsonField(value = "count")
    public int count;

    @JsonField(value = "ts")
    public int ts;

    @JsonField(value = "read_ts")
    public int readTs;

    @JsonField(value = "unread_ts")
    public int unreadTs;
}
