/*
 * Reply envelope for an order address, with a status code, a message and a ReceiverAddress
 * payload.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class OrderAddressResponse {

    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "data")
    public ReceiverAddress data;
}
