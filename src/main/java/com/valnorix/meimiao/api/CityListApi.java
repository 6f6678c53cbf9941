/*
 * Requests the city list by posting an empty parameter set to the business area endpoint through
 * ApiClient.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

public final class CityListApi extends BaseApi {
		
	public static void getCityList(ResponseCallback callback){
		params.clear();
		ApiClient.sendRequest(params, "business_area/business_area_get_city_list", "post", callback);
	}
}
