package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ResponseCallback;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The questions and answers requests, sent through utils.ApiClient.
 */
public final class ApiClient extends BaseApi {

    /** A page of the questions; type 2 resolved, 1 unresolved. */
    public static void getQuestionList(int type, int page, ResponseCallback callback) {
        params.clear();
        addParam("type", String.valueOf(type));
        addParam("page", String.valueOf(page));
        com.valnorix.meimiao.utils.ApiClient.sendRequest(params, "qa/question_list", "get", callback);
    }

    public static void getQuestionDetail(String questionId, ResponseCallback callback) {
        params.clear();
        addParam("question_id", questionId);
        com.valnorix.meimiao.utils.ApiClient.sendRequest(params, "qa/question_detail", "get", callback);
    }

    /** The asker accepts an answer, which resolves his question. */
    public static void acceptAnswer(String answerId, ResponseCallback callback) {
        params.clear();
        addParam("answer_id", answerId);
        com.valnorix.meimiao.utils.ApiClient.sendRequest(params, "qa/answer_accept", "post", callback);
    }

    /** A reply under an answer, to its author or to another replier (replyUserId). */
    public static void replyAnswer(String answerId, String replyUserId, String content, ResponseCallback callback) {
        params.clear();
        addParam("answer_id", answerId);
        addParam("reply_user_id", replyUserId);
        addParam("content", content);
        com.valnorix.meimiao.utils.ApiClient.sendRequest(params, "qa/answer_reply", "post", callback);
    }

    /** content, category_id, images (the uploaded pictures' urls). */
    public static void publishQuestion(List<NameValuePair> questionParams, ResponseCallback callback) {
        com.valnorix.meimiao.utils.ApiClient.sendRequest(questionParams, "qa/question_create", "post", callback);
    }

    /** content, images, question_id. */
    public static void publishAnswer(List<NameValuePair> answerParams, ResponseCallback callback) {
        com.valnorix.meimiao.utils.ApiClient.sendRequest(answerParams, "qa/answer_create", "post", callback);
    }

    /** The user's own: type 1 his questions, 0 the questions he answered; offset rows are skipped. */
    public static void loadQaList(int type, int offset, ResponseCallback callback) {
        params.clear();
        addParam("type", String.valueOf(type));
        addParam("offset", String.valueOf(offset));
        com.valnorix.meimiao.utils.ApiClient.sendRequest(params, "qa/my_list", "get", callback);
    }

    /** How many questions the user asked and answered. */
    public static void getQaCounts(ResponseCallback callback) {
        params.clear();
        com.valnorix.meimiao.utils.ApiClient.sendRequest(params, "qa/my_counts", "get", callback);
    }
}
