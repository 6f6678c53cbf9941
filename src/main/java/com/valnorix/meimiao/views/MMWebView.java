/*
 * A WebView that on construction enables JavaScript, zoom support with built-in zoom controls off,
 * a wide viewport with overview fitting and multiple windows. It also appends the app's user agent
 * to the default one and installs its own chrome and page clients. Every loadUrl call is logged
 * and tracked before loading.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.UrlTracker;

public class MMWebView extends WebView{
    private String userAgent;

    public MMWebView(Context context) {
        super(context);
        initSettings();
    }

    public MMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MMWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings(){
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        // With multiple windows enabled, requests for a new window go to the chrome client's
        // onCreateWindow instead of loading in this view.
        getSettings().setSupportMultipleWindows(true);

        // UA
        String ua = getSettings().getUserAgentString() + " " + ApiClient.getUserAgent();
        getSettings().setUserAgentString(ua);

        setWebChromeClient(new JsDialogChromeClient());
        setWebViewClient(new MiaoWebViewClient());

    }

    @Override
    public void loadUrl(String url) {
        Logger.debug(url);
        UrlTracker.track(url, getContext());
        super.loadUrl(url);
    }

    /**
     * Only stores the string; the WebView's settings keep the agent built in initSettings.
     */
    public final void setUserAgent(String ua) {
        userAgent = ua;
    }
    public final String getUserAgent() {
        return userAgent;
    }
}
