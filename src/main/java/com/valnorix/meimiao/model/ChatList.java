package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

final public class ChatList {

    @JsonField(value = "list")
    public List<ChatMessage> list;

    @JsonField(value = "user_list")
    public List<UserInfo> userList;

    /**
     * count is its own field and is not computed from list.
     */
    @JsonField(value = "count")
    public int count;
    /**
     * Where the next page of the history starts (the id of its oldest message).
     */
    @JsonField(value = "cursor")
    public String cursor;

}
