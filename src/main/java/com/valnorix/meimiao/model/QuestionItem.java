package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A question in a list, with its asker and category; in the user's answers, his answer to it.
 */
public final class QuestionItem {
    @SerializedName("question") public Question question;
    @SerializedName("user") public UserInfo user;
    @SerializedName("tag") public Category tag;
    @SerializedName("answer") public Answer answer;
}
