package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Comment deletion and the typed message lists of the message centre (type 1 likes, 2 comments,
 * 4 notifications, 6 income).
 */
public final class MessageApi extends BaseApi {

    public static void deleteComment(String commentId, ResponseCallback callback) {
        params.clear();
        addParam("comment_id", commentId);
        ApiClient.request(params, "comment/comment_delete", "post", callback);
    }

    public static void loadMessages(String page, String pageSize, int type, ResponseCallback callback) {
        params.clear();
        addParam("page", page);
        addParam("pagesize", pageSize);
        addParam("type", String.valueOf(type));
        ApiClient.request(params, "message/message_list", "get", callback);
    }

    /**
     * Messages of the type up to lastId count as read.
     */
    public static void markAsRead(String lastId, int type, ResponseCallback callback) {
        params.clear();
        addParam("last_id", lastId);
        addParam("type", String.valueOf(type));
        ApiClient.request(params, "message/mark_read", "post", callback);
    }

    /**
     * Messages of the type up to the time ts (milliseconds) count as read.
     */
    public static void updateReadTime(String ts, int type, ResponseCallback callback) {
        params.clear();
        addParam("ts", ts);
        addParam("type", String.valueOf(type));
        ApiClient.request(params, "message/update_read_time", "post", callback);
    }
}
