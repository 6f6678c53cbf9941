/*
 * Builds and sends the comment and message requests. Each clears the shared parameter list first
 * and then adds only non-empty values. Adding a comment is a POST; the comment list and the three
 * message calls are GETs.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * CommentApi
 *
 */
public final class CommentApi extends ApiBase {

    public static void addComment(String showId, String message, String sourceUid,
                                  ResultCallback resultCallBack) {
        params.clear();
        addParam("show_id", showId);
        addParam("message", message);
        // A null or empty sourceUid is left out of the request.
        addParam("source_uid", sourceUid);
        ApiClient.request(params, "comment/comment_add", "post",
                resultCallBack);
    }

    public static void getCommentList(String showId, String pageSize, ResultCallback resultCallBack) {
        params.clear();
        addParam("show_id", showId);
        // The page size goes out under the key ts.
        addParam("ts", pageSize);
        ApiClient.request(params, "comment/comment_list", "get",
                resultCallBack);
    }

    /*
     * 获取未读消息列表
     */
    public static void getUnreadMessages(String body, ResultCallback resultCallBack) {
        params.clear();
        addParam("body", body);
        ApiClient.request(params, "message/fetch_unread", "get",
                resultCallBack);
    }

    /*
     * 获取已读消息列表
     */
    public static void getReadMessages(String body, String ts, ResultCallback resultCallBack) {
        params.clear();
        addParam("body", body);
        // fetch_read takes the body plus ts; read_confirm below sends only ts.
        addParam("ts", ts);
        ApiClient.request(params, "message/fetch_read", "get",
                resultCallBack);
    }

    /*
     * 消息已读确认
     */
    public static void confirmRead(String ts, ResultCallback resultCallBack) {
        params.clear();
        addParam("ts", ts);
        ApiClient.request(params, "message/read_confirm", "get",
                resultCallBack);
    }
}
