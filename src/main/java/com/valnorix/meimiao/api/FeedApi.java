package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * The feed: a page of the messages to a user (the logged-in user's own when no id is given).
 */
public final class FeedApi extends ApiBase {

    public static void fetchFeeds(String userId, int page, int pageSize, ResultCallback callback) {
        params.clear();
        addParam("user_id", userId);
        addParam("page", String.valueOf(page));
        addParam("pagesize", String.valueOf(pageSize));
        ApiClient.request(params, "feed/feed_list", "get", callback);
    }
}
