/*
 * Holds contacts read from JSON in two lists, existing contacts and new friends, plus an unread
 * time kept as a string.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

import java.util.List;

public final class ContactList {

    @JsonField(value = "contacts")
    public List<UserInfo> contacts;

    @JsonField(value = "new_friends")
    public List<UserInfo> newFriends;

    @JsonField(value = "unread_time")
    public String unreadTime;




}
