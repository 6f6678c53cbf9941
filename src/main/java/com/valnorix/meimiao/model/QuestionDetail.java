package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question with its asker, its category and its answers (the accepted one first).
 */
public final class QuestionDetail {
    @SerializedName("question") public Question question;
    @SerializedName("user") public UserInfo user;
    @SerializedName("tag") public Category tag;
    @SerializedName("answers") public List<AnswerGroup> answers;
}
