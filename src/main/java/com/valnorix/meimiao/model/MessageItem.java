/*
 * Holds one message read from JSON. It has content text, a long creation time and an int type,
 * plus sender and receiver summaries and a show summary.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class MessageItem {
    @JsonField(value = "content")
    public String content;

    @JsonField(value = "ctime")
    public long ctime;

    @JsonField(value = "type")
    public int type;

    @JsonField(value = "sender")
    public UserSummary sender;

    @JsonField(value = "receiver")
    public UserSummary receiver;

    @JsonField(value = "show")
    public ShowSummary show;

}
