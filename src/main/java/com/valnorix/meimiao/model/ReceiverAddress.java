/*
 * Holds one delivery address read from JSON: the receiver's name, phone, address text and the
 * record's id.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class ReceiverAddress {

    @JsonField(value = "receiver_name")
    public String receiverName;

    @JsonField(value = "receiver_phone")
    public String receiverPhone;

    @JsonField(value = "receiver_address")
    public String receiverAddress;

    @JsonField(value = "id")
    public String id;

}
