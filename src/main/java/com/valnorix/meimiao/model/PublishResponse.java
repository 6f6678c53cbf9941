package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A question or answer taken: its id and, for a question, how many advisers it was sent to.
 */
public class PublishResponse {
    @SerializedName("code") public int code;
    @SerializedName("message") public String message;
    @SerializedName("data") public Published data;

    public static final class Published {
        @SerializedName("id") public String id;
        @SerializedName("push_count") public int pushCount;
    }
}
