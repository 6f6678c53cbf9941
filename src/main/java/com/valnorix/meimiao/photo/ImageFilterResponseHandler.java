/*
 * Handles the effect list response. On success it parses the JSON body, stores "r" in
 * activity.imagePath and rebuilds AppCache.effectDetails from the "data" array. It then posts
 * SuccessRefreshRunnable. On an exception it posts FailureRefreshRunnable instead, and both paths
 * end in showFilterItems on the UI thread.
 */
package com.valnorix.meimiao.photo;

import android.text.TextUtils;

import com.valnorix.meimiao.model.EffectDetail;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.utils.JsonUtils;
import com.valnorix.meimiao.utils.ResultCallback;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

final class ImageFilterResponseHandler extends ResultCallback {
	
	final ImageFilterActivity activity;
	
	ImageFilterResponseHandler(ImageFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onException(ApiException exception) {
		
		activity.runOnUiThread(new FailureRefreshRunnable(this));
	}
	
	@Override
	public final void onComplete(String response) {
		// A null or empty response skips parsing but still posts the refresh below.
		if(!TextUtils.isEmpty(response)) {
			JSONObject map = (JSONObject) JSONValue.parse(response);
			
			activity.imagePath = JsonUtils.getString(map, "r");
			
			JSONArray data = JsonUtils.getJsonArray(map, "data");
			// The cache is cleared only when a "data" array is present, so a response without one
			// keeps the previous stamps.
			if(data != null) {
				AppCache.effectDetails.clear();
				// The array order becomes the stamp order, which sets the offset
				// FilterSetupRunnable and ScrollToFilterRunnable add to preset indices.
				for(Object item : data) {
					EffectDetail model = new EffectDetail();
					
					JSONObject stampMap = (JSONObject)item;
					model.name = JsonUtils.getString(stampMap, "title");
					// Every stamp parsed here gets level 1.
					model.level = 1;
					model.url = JsonUtils.getString(stampMap, "pic");
					model.thumbnail = JsonUtils.getString(stampMap, "thumbnail");
					
					AppCache.effectDetails.add(model);
				}
			}
		}
		
		activity.runOnUiThread(new SuccessRefreshRunnable(this));
	}
}
