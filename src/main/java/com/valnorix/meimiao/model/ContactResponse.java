/*
 * Reply envelope for contacts, with a status code, a message and a ContactList payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class ContactResponse {
    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "data")
    public ContactList data;
}
