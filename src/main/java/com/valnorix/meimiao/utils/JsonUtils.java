/*
 * Null-tolerant readers for json-simple objects: each returns a fallback instead of throwing when
 * the object is null, the key is absent or the value can't be used.
 */
package com.valnorix.meimiao.utils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * JSON工具类
 * 提供基础类型读取
 */
public final class JsonUtils {
	
	//String
	public static String getString(JSONObject jsonObj, String key) {
		// A missing key or null value gives ""; numbers and booleans become text through
		// String.valueOf, so 12 gives "12".
		try {
			if (jsonObj != null && jsonObj.containsKey(key)) {
				Object valueObj = jsonObj.get(key);
				return (valueObj == null ? "" :
						(valueObj instanceof String ? 
								(String) valueObj :
								String.valueOf(valueObj)));
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static JSONObject getJsonObject(JSONObject jsonObj, String key) {
		try {
			if (jsonObj != null && jsonObj.containsKey(key)) {
				// A value that isn't a JSONObject throws ClassCastException, which is caught so
				// null is returned.
				return (JSONObject) jsonObj.get(key);
			} else {
				return null;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	public static JSONArray getJsonArray(JSONObject jsonObj, String key) {
		// The result is never null; a missing key or a non-array value yields a new empty array.
		JSONArray jsonArray = new JSONArray();
		try {
			if (jsonObj != null && jsonObj.containsKey(key)) {
				Object valueObj = jsonObj.get(key);
				if (valueObj != null && valueObj instanceof JSONArray) {
					jsonArray = (JSONArray) valueObj;
				}
			}
		} catch (Exception e) {}
		return jsonArray;
	}

}
