package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * An answer to a question, by its author; status 1 when the asker accepted it.
 */
public final class Answer {
    @SerializedName("id") public String id;
    @SerializedName("content") public String content;
    @SerializedName("images") public List<ImageInfo> images;
    @SerializedName("time") public String time;
    @SerializedName("status") public int status;
    @SerializedName("user") public UserInfo user;
}
