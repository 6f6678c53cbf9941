/*
 * Requests a verification code for a phone by posting phone, type and code, each left out when
 * null or empty.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

public final class VerifyCodeApi extends BaseApi {

	public static void sendVerifyCode(String phone, String type, String code,ResponseCallback callback){
		params.clear();
		addParam("phone", phone);
		addParam("type", type);
		addParam("code", code);
		ApiClient.sendRequest(params, "verifycode/send_verifycode", "post", callback);
	}
}
