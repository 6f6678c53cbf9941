/*
 * Fetches the city list by POST, sending no parameters; the shared list is cleared so no earlier
 * values leak into the request.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * CityApi
 *
 */
public final class CityApi extends ApiBase {

    public static void getCityList(ResultCallback resultCallBack) {
        params.clear();
        ApiClient.request(params, "business_area/business_area_get_city_list", "post",
                resultCallBack) ;
    }
}
