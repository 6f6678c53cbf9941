/*
 * Binds code, message and the question detail under data by their Gson serialized names.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * Envelope of qa/question_detail.
 */
public class QuestionDetailResponse {
    @SerializedName("code") public int code;
    @SerializedName("message") public String message;
    @SerializedName("data") public QuestionDetail data;
}
