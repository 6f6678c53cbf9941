/*
 * Reply envelope for chat history, with a status code, a message and a ChatList payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ChatListResponse {
    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "data")
    public ChatList data;
}
