/*
 * Minimal reply envelope with only a status code and a message.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class BaseResponse {

    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

}
