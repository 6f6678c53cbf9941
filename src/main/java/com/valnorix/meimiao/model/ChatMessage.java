/*
 * Holds one chat message read from JSON. It has sender and receiver ids, a numeric type, and the
 * creation time both as a number and as display text. It can also carry optional text, image or
 * goods content.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class ChatMessage {

    @JsonField(value = "id")
    public String id;

    @JsonField(value = "from")
    public String from;

    @JsonField(value = "to")
    public String to;

    @JsonField(value = "type")
    public int type;

    @JsonField(value = "ctime")
    public long ctime;

    @JsonField(value = "ctime_word")
    public String ctimeWord;

    @JsonField(value = "text")
    public String text;

    @JsonField(value = "image")
    public ImageInfo image;

    @JsonField(value = "goods_title")
    public String goodsTitle;

    @JsonField(value = "goods_id")
    public String goodsId;

    @JsonField(value = "show_id")
    public String showId;

    @JsonField(value = "goods_info")
    public Goods goodsInfo;

    /**
     * Not tied to a JSON key, so it keeps the MessageStatus.DEFAULT start value after parsing
     * unless local code sets it.
     */
    public int viewType = MessageStatus.DEFAULT;

}
