package com.valnorix.meimiao.bridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valnorix.meimiao.utils.Logger;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge's chrome client. A page calls the app through prompt(), its message a call of one
 * of JsMethodImpl's static methods as JSON, {"method": "toast", "args": ["..."]}: the WebView, the
 * method's first parameter, is not sent, and an argument the method takes as a JsCallback is the
 * name of the page's function to call back. The prompt answers the method's result ("" for none).
 * Any other prompt is the page's own and gets the WebView's dialog.
 */
public class BridgeChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        if (!call.has("method")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(call(view, call.optString("method"), call.optJSONArray("args")));
        return true;
    }

    private static String call(WebView view, String name, JSONArray args) {
        int count = args == null ? 0 : args.length();
        for (Method method : JsMethodImpl.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || types.length != count + 1 || types[0] != WebView.class) {
                continue;
            }
            try {
                Object[] values = new Object[types.length];
                values[0] = view;
                for (int i = 0; i < count; i++) {
                    values[i + 1] = value(view, types[i + 1], args.get(i));
                }
                Object answer = method.invoke(null, values);
                return answer == null ? "" : String.valueOf(answer);
            } catch (Exception e) {
                Logger.error("js call " + name + ": " + e);
                return "";
            }
        }
        Logger.error("js call: no method " + name + " with " + count + " arguments");
        return "";
    }

    private static Object value(WebView view, Class<?> type, Object arg) throws JSONException {
        if (arg == JSONObject.NULL) {
            return null;
        }
        if (type == int.class) {
            return arg instanceof Number ? ((Number) arg).intValue() : Integer.parseInt(String.valueOf(arg));
        }
        if (type == JSONObject.class) {
            return arg instanceof JSONObject ? arg : new JSONObject(String.valueOf(arg));
        }
        if (type == JsCallback.class) {
            return new JsCallback(view, String.valueOf(arg));
        }
        return String.valueOf(arg);
    }
}
