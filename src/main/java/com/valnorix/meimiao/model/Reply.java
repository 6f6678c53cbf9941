package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A reply under an answer, by its author to another user.
 */
public final class Reply {
    @SerializedName("id") public String id;
    @SerializedName("content") public String content;
    @SerializedName("time") public String time;
    @SerializedName("user") public UserInfo user;
    @SerializedName("reply_user") public UserInfo replyUser;
}
