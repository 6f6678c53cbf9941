package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Chat requests the program's ImApi and GroupApi don't make.
 */
public final class ConfigApi extends BaseApi {

    public static void clearHistory(String groupId, ResponseCallback callback) {
        params.clear();
        addParam("group_id", groupId);
        ApiClient.sendRequest(params, "group/clear_history", "post", callback);
    }
}
