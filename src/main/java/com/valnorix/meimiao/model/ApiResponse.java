/*
 * Top-level reply with a status code, a message and the activity list as its data payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ApiResponse {
    @JsonField( value = "code")
    public int code;

    @JsonField( value = "message")
    public String message;

    @JsonField( value = "data")
    public ActivityListData data;
}
