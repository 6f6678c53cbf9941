/*
 * Handles the server/config response for DeviceUtils.loadConfig. A non-empty body is parsed into a
 * VersionResponse, which is stored in MyApplication.currentUserModel and passed to the listener
 * only when it has data and code 0. Exceptions, empty bodies, unparsable or rejected responses end
 * without calling the listener.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.VersionResponse;
import com.valnorix.meimiao.zoom.ModelListener;

final class ConfigRequestCallback extends ResponseCallback {
	@Override
	public void onException(ApiException e) {
	}

	final ModelListener callback;

	ConfigRequestCallback(ModelListener callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String result) {
		DebugLogger.info("getConfigData" + result);
		if (!TextUtils.isEmpty(result)) {
			JsonParser gson = new JsonParser();
			VersionResponse response = gson.fromJson(result,
					VersionResponse.class);
			if (response != null && response.data != null
					&& response.code == 0) {
				// Caching before notifying lets the next loadConfig return at once, provided
				// data.upgradeUrl is non-empty.
				MyApplication.currentUserModel = response;
				callback.onModel(MyApplication.currentUserModel);
			}
		}
	}
}
