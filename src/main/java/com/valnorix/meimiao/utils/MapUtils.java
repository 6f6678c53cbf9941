package com.valnorix.meimiao.utils;

import json.parser.model.JsonList;
import json.parser.model.JsonMap;

/**
 * 解析Json
 *
 */
public final class MapUtils {

  public static String getString(JsonMap map, String key) {
    try {
      if (map != null && map.containsKey(key)) {
        Object object = map.get(key);
        if (object != null)
          return (object instanceof String) ? (String) object
            : String.valueOf(object);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }  
  
  public static JsonMap getMap(JsonMap map, String key) {
    try {
      if (map != null && map.containsKey(key)) {
        return (JsonMap) map.get(key);
      }
    } catch (Exception e) {
      ;
    }
    return null;
  }
  
  public static JsonList getSubObject(JsonMap source, String key) {
    JsonList object =
      new JsonList();
    try {
      if (source != null && source.containsKey(key)) {
        Object tmpObj = source.get(key);
        if (tmpObj != null
          && tmpObj instanceof JsonList) {          
          object = (JsonList) tmpObj;
        }
      }
    } catch (Exception e) {
    }
    return object;
  }
}
