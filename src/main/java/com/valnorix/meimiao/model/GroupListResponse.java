/*
 * Reply envelope with a status code and a GroupList payload, but no message.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class GroupListResponse {

    @JsonField(value = "code")
    public int code;

    @JsonField(value = "data")
    public GroupList data;
}
