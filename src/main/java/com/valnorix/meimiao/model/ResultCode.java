/*
 * Reply reduced to its numeric status code alone.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ResultCode {
    @JsonField(name = "code")
    public int code;
}
