package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * How many questions the user asked and answered (qa/my_counts).
 */
public class QaCountResponse {
    @SerializedName("code") public int code;
    @SerializedName("data") public QaCount data;

    public static final class QaCount {
        @SerializedName("question_count") public int questionCount;
        @SerializedName("answer_count") public int answerCount;
    }
}
