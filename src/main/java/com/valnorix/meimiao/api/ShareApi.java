/*
 * Fetches the invitation by POST with no parameters, after clearing the shared list.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * ShareApi
 *
 */
public final class ShareApi extends ApiBase{

    public static void getInvitation (ResultCallback resultCallBack) {
        params.clear() ;
        ApiClient.request(params, "share/invitation", "post", resultCallBack);
    }
}
