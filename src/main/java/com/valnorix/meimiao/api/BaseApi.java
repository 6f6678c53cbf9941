package com.valnorix.meimiao.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.valnorix.meimiao.utils.DebugLogger;

/**
 * Base for the request builders. Each static method clears the shared list, fills it, then hands
 * it to ApiClient.
 */
public class BaseApi {
	
	/**
	 * One list is shared by every Api subclass, so each request method clears it before adding
	 * anything.
	 */
	protected static List<NameValuePair> params = new ArrayList<NameValuePair>();
	
	
	protected static void addParam(String key,String value) {
		// Null and empty values are dropped, so the key is left out of the request entirely.
		if ( ! TextUtils.isEmpty(value)) {
			// values may hold passwords or phone numbers, so only the key is logged
			DebugLogger.error("< "+key+" , *** >");
			params.add(new BasicNameValuePair(key, value));
		}
	}
}
