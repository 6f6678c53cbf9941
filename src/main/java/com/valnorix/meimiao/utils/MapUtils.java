/*
 * Null-tolerant lookups on json-simple objects that return a fallback instead of throwing.
 */
package com.valnorix.meimiao.utils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * 解析Json
 *
 */
public final class MapUtils {

  public static String getString(JSONObject map, String key) {
    try {
      if (map != null && map.containsKey(key)) {
        Object object = map.get(key);
        // Non-string values are converted, so a Long 5 yields "5"; missing keys, null values and
        // exceptions give an empty string.
        if (object != null)
          return (object instanceof String) ? (String) object
            : String.valueOf(object);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }  
  
  public static JSONObject getMap(JSONObject map, String key) {
    try {
      if (map != null && map.containsKey(key)) {
        // A value that is not a JSONObject fails the cast, and null is returned.
        return (JSONObject) map.get(key);
      }
    } catch (Exception e) {
      ;
    }
    return null;
  }
  
  public static JSONArray getSubObject(JSONObject source, String key) {
    // Absent or non-array values yield a fresh empty array, so callers need no null check.
    JSONArray object =
      new JSONArray();
    try {
      if (source != null && source.containsKey(key)) {
        Object tmpObj = source.get(key);
        if (tmpObj != null
          && tmpObj instanceof JSONArray) {          
          object = (JSONArray) tmpObj;
        }
      }
    } catch (Exception e) {
    }
    return object;
  }
}
