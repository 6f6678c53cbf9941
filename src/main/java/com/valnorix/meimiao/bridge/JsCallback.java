package com.valnorix.meimiao.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A function of the page that a bridge call answers later: invoke calls it in the page, on the
 * WebView's thread, with the values given (as JSON).
 */
public class JsCallback {
    private final WebView webView;
    private final String function;

    public JsCallback(WebView webView, String function) {
        this.webView = webView;
        this.function = function;
    }

    public void invoke(Object... args) {
        JSONArray values = new JSONArray();
        for (Object arg : args) {
            values.put(JSONObject.wrap(arg));
        }
        String list = values.toString();
        final String script = "javascript:" + function + "(" + list.substring(1, list.length() - 1) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
