/*
 * Turns the city-list request result into messages for CityActivity's handler. A non-empty JSON
 * reply is sent as code 123 with the JSON in obj, an empty reply as 10002, and a failed request as
 * 10001.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class CityListCallback extends ResultCallback {
	final CityActivity activity;

	CityListCallback(CityActivity cityActivity) {
		this.activity = cityActivity;
	}

	@Override
	public final void onException(ApiException apiException) {
		this.activity.handler.sendEmptyMessage(10001);
	}

	@Override
	public final void onComplete(String json) {
		Logger.d("business_area/business_area_get_city_list" + json);
		if (!TextUtils.isEmpty(json)) {
			Message message = new Message();
			message.obj = json;
			message.what = 123;
			this.activity.handler.sendMessage(message);
		} else {
			this.activity.handler.sendEmptyMessage(10002);
		}
	}
}
