/*
 * Carries one string read from the msg_id JSON key.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class SendMsgData {
    @JsonField(value = "msg_id")
    public String msgId;
}
