package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question: its words, pictures and time; status 2 once an answer is accepted.
 */
public final class Question {
    @SerializedName("id") public String id;
    @SerializedName("content") public String content;
    @SerializedName("images") public List<ImageInfo> images;
    @SerializedName("time") public String time;
    @SerializedName("status") public int status;
    @SerializedName("answer_count") public int answerCount;
}
