/*
 * Reply envelope for one group, with a status code, a message and a GroupInfo payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class GroupResponse {

    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "data")
    public GroupInfo data;

}
