/*
 * Requests the top banners of one type by POST to banner/top_banner, sending a fixed version
 * string with the type.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * BannerApi
 *
 */
public final class BannerApi extends ApiBase {

    /**
     * 获取bannar列表
     * @param type
     * @param resultCallBack
     */
    public static void getTopBanners(int type, ResultCallback resultCallBack) {
        // Cleared first because the list is shared and may still hold an earlier call's values.
        params.clear();
        addParam("version", "1.6.0");
        addParam("banner_type", String.valueOf(type));
        ApiClient.request(params, "banner/top_banner", "post",
                resultCallBack);
    }

}
