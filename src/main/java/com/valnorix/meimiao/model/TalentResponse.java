/*
 * Reply envelope with a status code, a message and a TalentInfo payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class TalentResponse {

    @JsonField(value = "code")
    public int code;

    @JsonField(value = "data")
    public TalentInfo data;

    @JsonField(value = "message")
    public String message;
}
