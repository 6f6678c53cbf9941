package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * An answer with the replies under it, oldest first.
 */
public final class AnswerGroup {
    @SerializedName("answer") public Answer answer;
    @SerializedName("replies") public List<Reply> replies;
}
