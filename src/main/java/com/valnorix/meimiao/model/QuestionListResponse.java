/*
 * Binds a page of questions by their Gson names, with the paging flag beside the list.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of questions (qa/question_list, qa/my_list) and whether more follow.
 */
public class QuestionListResponse {
    @SerializedName("code") public int code;
    @SerializedName("message") public String message;
    @SerializedName("data") public QuestionList data;

    public static final class QuestionList {
        @SerializedName("list") public List<QuestionItem> list;
        /**
         * An int flag rather than a boolean, so it is read by comparing numbers.
         */
        @SerializedName("has_more") public int hasMore;
    }
}
