/*
 * Reply envelope whose data is a plain list of goods. It also holds a status code, a message and a
 * timestamp kept as a string.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

public class GoodsListResponse {

    @JsonField(value = "code")
    public int code;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "timestamp")
    public String timestamp;

    @JsonField(value = "data")
    public List<Goods> goods;

}
