/*
 * Reply envelope that pairs a status code and a message with a SendMsgData payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class SendMsgResponse {
    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "data")
    public SendMsgData data;

}
