/*
 * Reply envelope for a membership check, with a status code, a message and a GroupMembership
 * payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class GroupMemberResponse {

    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "data")
    public GroupMembership data;

}
